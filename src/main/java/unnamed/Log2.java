/*
 * Every public method funnels into write. write records the tag in the shared set and prints the
 * throwable's stack trace at a fixed priority. Most methods use ERROR; warn, logWarning and
 * logNotFound use WARN, and log uses DEBUG.
 */
package unnamed;

import android.util.Log;

import java.util.HashSet;

/**
 * The app's logger for caught exceptions: every method writes the tag and the throwable to the
 * Android log and remembers the tag. The set goes by three names at its callers.
 */
public final class Log2 {
    public static final HashSet tags = new HashSet();
    /**
     * The same set object as tags, not a copy, so tags recorded through any method appear under
     * all three names.
     */
    public static final HashSet reportedTags = tags;
    public static final HashSet loggedTags = tags;

    private Log2() {
    }

    private static void write(int priority, String tag, Throwable t) {
        // Locked on the set itself, since HashSet is not synchronized and loggers may run on
        // several threads.
        synchronized (tags) {
            tags.add(tag);
        }
        // A null throwable logs the text "null" instead of a stack trace.
        Log.println(priority, tag, t == null ? "null" : Log.getStackTraceString(t));
    }

    public static void error(String tag, Throwable t) {
        write(Log.ERROR, tag, t);
    }

    public static void logError(String tag, Throwable t) {
        write(Log.ERROR, tag, t);
    }

    public static void logException(String tag, Throwable t) {
        write(Log.ERROR, tag, t);
    }

    public static void exception(String tag, Throwable t) {
        write(Log.ERROR, tag, t);
    }

    public static void report(String tag, Throwable t) {
        write(Log.ERROR, tag, t);
    }

    public static void warn(String tag, Throwable t) {
        write(Log.WARN, tag, t);
    }

    public static void logWarning(String tag, Throwable t) {
        write(Log.WARN, tag, t);
    }

    /**
     * For a class, package or resource that was looked up and is not there.
     */
    public static void logNotFound(String tag, Throwable t) {
        write(Log.WARN, tag, t);
    }

    public static void log(String tag, Throwable t) {
        write(Log.DEBUG, tag, t);
    }
}

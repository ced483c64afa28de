/*
 * Static helpers that log at error level under the tag "ErrorReporter"; fail only logs and
 * returns, without throwing.
 */
package unnamed;

import android.util.Log;

/**
 * Reports a screen that cannot be built (a view its layout lacks) to the log.
 */
public final class ErrorReporter {
    public static void report(String message) {
        Log.e("ErrorReporter", message);
    }

    public static void fail(String message) {
        report(message);
    }

    /** Logs prefix + subject + suffix. */
    public static void report(Object subject, String suffix, String prefix) {
        // Concatenation prints a null subject as "null": prefix "Missing ", null and " view" log
        // "Missing null view".
        report(prefix + subject + suffix);
    }
}

/*
 * Static helpers that write to the Android log under the tag Ads and throw standard exceptions.
 * debug, info and warn log at their own priorities, while error, log, logError and report all log
 * at ERROR. level and minLevel start at INFO, and none of these methods reads them.
 */
package unnamed;

import android.util.Log;

/**
 * The bundled SDKs' log (tag "Ads"; level is the log level their callers read before logging) and
 * their failed-requirement and illegal-state throws.
 */
public final class Logger2 {
    public static final String TAG = "Ads";
    public static int level = Log.INFO;
    public static int minLevel = Log.INFO;

    private Logger2() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void warn(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void log(String message) {
        Log.e(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void report(String message) {
        Log.e(TAG, message);
    }

    /** A broken requirement ("Failed requirement."). */
    public static void fail(String message) {
        // Always throws IllegalArgumentException; callers do not continue past it.
        throw new IllegalArgumentException(message);
    }

    public static void illegalState(String message) {
        // Always throws IllegalStateException with the message.
        throw new IllegalStateException(message);
    }
}

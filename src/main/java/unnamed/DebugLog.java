/*
 * Sends non-fatal layout warnings to logcat under one tag, so they can be filtered together.
 */
package unnamed;

import android.util.Log;

/** Warnings of the layout code that do not stop the work. */
public final class DebugLog {
    public static void warn(String message) {
        Log.w("Layout", message);
    }
}

/*
 * Static helpers with no shared state: a theme colour lookup, a one-key preference write and a
 * string append.
 */
package unnamed;

import android.content.SharedPreferences;

/** Small shared helpers of the mini-apps. */
public final class ErrorFactory {
    private ErrorFactory() {
    }

    /** A folder window's panel colour: the light theme's (uiStyle 1) or the dark theme's (2). */
    public static int themeColor(int uiStyle) {
        // Any uiStyle other than 2, including 0 or an unknown value, gets the light colour.
        return uiStyle == 2 ? 0xFF1C1C1E : 0xFFF2F2F7;
    }

    /** Saves one string preference at once (apply). */
    public static void putString(SharedPreferences prefs, String key, String value) {
        // apply returns at once and writes to disk in the background, so a write failure is never
        // reported back.
        prefs.edit().putString(key, value).apply();
    }

    /** The value and its suffix appended to builder, and what builder holds then (e.g. "64%"). */
    public static String appendAndBuild(int value, String suffix, StringBuilder builder) {
        // builder keeps what it is given, so reusing it accumulates: after "64%", a call with 5
        // and "%" returns "64%5%".
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}

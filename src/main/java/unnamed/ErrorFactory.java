package unnamed;

import android.content.SharedPreferences;

/** Small shared helpers of the mini-apps. */
public final class ErrorFactory {
    private ErrorFactory() {
    }

    /** Saves one string preference at once (apply). */
    public static void putString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}

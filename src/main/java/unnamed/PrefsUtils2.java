package unnamed;

import android.content.SharedPreferences;

/** Preference reads kept in range. */
public final class PrefsUtils2 {

    /** The stored int clamped to min..max, or def when none is stored. */
    public static int getClamped(SharedPreferences prefs, String key, int min, int max, int def) {
        return Math.max(min, Math.min(max, prefs.getInt(key, def)));
    }
}

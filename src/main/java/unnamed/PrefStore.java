/*
 * One static helper; putString saves through an editor with apply, so the disk write finishes in
 * the background.
 */
package unnamed;

import android.content.SharedPreferences;

/** Small writes to a tool's preferences. */
public final class PrefStore {
    private PrefStore() {
    }

    public static void putString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}

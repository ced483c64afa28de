/*
 * Reads the unlock flag from the shared preferences once, at construction. When run, it sets the
 * flag both in memory and in the preferences, so instances created later also start unlocked;
 * nothing here locks the rows again.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the actions list's guarded rows (8 to 10) are unlocked. The unlock runs behind the PIN
 * (ConfirmationDialog's task form) and is kept in the preferences.
 */
public final class FeatureSettings implements Runnable {
    public static final String KEY = "feature_rows_unlocked";

    public final SharedPreferences prefs;
    public boolean isUnlocked;

    public FeatureSettings(Context context) {
        this.prefs = PreferenceHelper.getPreferences(context);
        // Defaults to locked when the key has never been written.
        this.isUnlocked = this.prefs.getBoolean(KEY, false);
    }

    /** The right PIN was typed: the rows are unlocked from now on. */
    @Override
    public final void run() {
        this.isUnlocked = true;
        this.prefs.edit().putBoolean(KEY, true).apply();
    }
}

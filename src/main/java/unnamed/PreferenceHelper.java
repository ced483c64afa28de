/*
 * Every caller gets the same default preferences that the platform keeps for the app's package.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default preferences (the same file PreferenceManager's default preferences use).
 */
public final class PreferenceHelper {
    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}

/*
 * Masks uiMode down to its night bits and compares them with NIGHT_YES, so both undefined and NO
 * count as light.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Whether the system runs in dark mode (night UI mode).
 */
public final class DarkModeUtils {
    private DarkModeUtils() {
    }

    public static boolean isSystemDarkMode(Context context) {
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }
}

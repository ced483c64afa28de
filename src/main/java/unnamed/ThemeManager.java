/*
 * Sets a night mode for the one activity only, leaving the app-wide default as it is. Any stored
 * mode other than "dark" or "light", null included, follows the system.
 */
package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

/**
 * Draws a screen in the appearance the user chose in Settings (system, dark or light): the
 * activity's night mode follows BlurSupportChecker's reading of it.
 */
public final class ThemeManager {

    public static void applyTheme(Activity activity) {
        // Only AppCompat activities have a delegate with a local night mode; any other activity is
        // left as it is.
        if (!(activity instanceof AppCompatActivity)) return;
        String mode = BlurSupportChecker.getThemeMode(activity);
        int nightMode = "dark".equals(mode) ? AppCompatDelegate.MODE_NIGHT_YES
                : "light".equals(mode) ? AppCompatDelegate.MODE_NIGHT_NO
                : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        ((AppCompatActivity) activity).getDelegate().setLocalNightMode(nightMode);
    }

    /** The same as applyTheme, under the name some screens call. */
    public static void apply(Activity activity) {
        applyTheme(activity);
    }
}

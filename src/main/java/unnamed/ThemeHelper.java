package unnamed;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

/**
 * Gives a settings screen the appearance the user chose (system, dark or light, the key
 * BlurSupportChecker.getThemeMode reads) as its night mode.
 */
public final class ThemeHelper {
    public static void apply(AppCompatActivity activity) {
        String mode = BlurSupportChecker.getThemeMode(activity);
        int nightMode = "dark".equals(mode) ? AppCompatDelegate.MODE_NIGHT_YES
                : "light".equals(mode) ? AppCompatDelegate.MODE_NIGHT_NO
                : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        activity.getDelegate().setLocalNightMode(nightMode);
    }

    public static void applyTheme(AppCompatActivity activity) {
        apply(activity);
    }
}

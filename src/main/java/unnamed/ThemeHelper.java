/*
 * Both methods just forward to ThemeManager.applyTheme, so a change there reaches every screen
 * that uses either name.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A settings screen in the appearance the user chose (ThemeManager, the name other screens call).
 */
public final class ThemeHelper {
    public static void apply(AppCompatActivity activity) {
        ThemeManager.applyTheme(activity);
    }

    public static void applyTheme(AppCompatActivity activity) {
        ThemeManager.applyTheme(activity);
    }
}

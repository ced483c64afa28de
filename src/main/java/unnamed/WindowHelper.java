/*
 * Makes the status and navigation bars transparent and picks their icon shade from the system
 * wallpaper's colour hints. It also removes a wallpaper colour listener.
 */
package unnamed;

import android.app.Activity;
import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * System bars over the home screen: drawn over the wallpaper, with dark icons when the wallpaper
 * asks for dark text (API 31+) and light icons otherwise.
 */
public final class WindowHelper {
    private WindowHelper() {
    }

    public static void applySystemBars(Activity activity, Window window) {
        if (activity == null || window == null) {
            return;
        }
        // Stays false below API 31, or when reading the wallpaper colours throws, which gives
        // light icons.
        boolean darkText = false;
        if (Build.VERSION.SDK_INT >= 31) {
            try {
                WallpaperColors colors = WallpaperManager.getInstance(activity.getApplicationContext())
                        .getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
                // Null colours also give light icons.
                darkText = colors != null && (colors.getColorHints() & WallpaperColors.HINT_SUPPORTS_DARK_TEXT) != 0;
            } catch (RuntimeException e) {
                darkText = false;
            }
        }
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        // true asks for dark icons on a light-looking bar, so darkText maps straight onto it.
        controller.setAppearanceLightStatusBars(darkText);
        controller.setAppearanceLightNavigationBars(darkText);
    }

    public static void removeColorsListener(Context context, ColorsListener listener) {
        // Removal needs API 27, the level of WallpaperManager's colour-listener calls; a null
        // listener is ignored.
        if (listener == null || Build.VERSION.SDK_INT < 27) {
            return;
        }
        try {
            WallpaperManager.getInstance(context.getApplicationContext()).removeOnColorsChangedListener(listener);
        } catch (RuntimeException e) {
            // A runtime failure is logged here and does not reach the caller.
            Log2.warn("WindowHelper", e);
        }
    }
}

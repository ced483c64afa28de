package unnamed;

import android.content.Context;

/** The launcher's own wallpaper picture. */
public final class WallpaperUtils {
    /** Path of the wallpaper file the launcher shows; empty when it shows the system wallpaper. */
    public static String getWallpaperPath(Context context) {
        String path = PreferenceHelper.getPreferences(context.getApplicationContext()).getString("local_wallpaper_path", "");
        return path != null ? path : "";
    }
}

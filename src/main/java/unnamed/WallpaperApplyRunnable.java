/*
 * Commits the theme parts captured for a wallpaper source into ThemeState and reloads the icons.
 * This happens only if that source is still the chosen one when this runs; otherwise nothing
 * changes.
 */
package unnamed;

import android.graphics.Bitmap;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * Rebuilds the icons for a newly chosen wallpaper source with the theme parts taken when it was
 * chosen, unless the source changed again before this ran.
 */
public final class WallpaperApplyRunnable implements Runnable {
    public final MainActivity activity;
    public final Bitmap iconBackground;
    public final String sourceKey;
    public final Bitmap iconBackgroundBitmap;
    public final Bitmap wallpaperBitmap;
    public final float iconSizeFactor;

    public WallpaperApplyRunnable(MainActivity activity, Bitmap iconBackground, String sourceKey, Bitmap iconBackgroundBitmap, Bitmap wallpaperBitmap, float iconSizeFactor) {
        this.activity = activity;
        this.iconBackground = iconBackground;
        this.sourceKey = sourceKey;
        this.iconBackgroundBitmap = iconBackgroundBitmap;
        this.wallpaperBitmap = wallpaperBitmap;
        this.iconSizeFactor = iconSizeFactor;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // A finishing or destroyed activity gets no commit and no reload.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The stored key names the latest chosen source. If it differs or is absent, a later
        // choice has overtaken this one, and these values are dropped.
        String current = PreferenceHelper.getPreferences(activity.getApplicationContext()).getString("icon_background_chosen_for", null);
        if (!this.sourceKey.equals(current)) {
            return;
        }
        // ThemeState's generation rises by one with each commit that passes the check above.
        ThemeState.generation++;
        ThemeState.iconBackground = this.iconBackground;
        ThemeState.iconBackgroundBitmap = this.iconBackgroundBitmap;
        ThemeState.wallpaperBitmap = this.wallpaperBitmap;
        ThemeState.iconSizeFactor = this.iconSizeFactor;
        // The cached icons and background are cleared under ThemeState.lock, so they are built
        // from the new parts rather than reused.
        synchronized (ThemeState.lock) {
            ThemeState.cachedIcons = null;
            ThemeState.cachedBackground = null;
        }
        // The reload is handed an IconUpdate of kind 2 for this activity.
        ThemeState.reload(activity, new IconUpdate(activity, (byte) 2));
    }
}

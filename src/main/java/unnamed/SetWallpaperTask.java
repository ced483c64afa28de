/*
 * Runnable for a background thread that picks a WallpaperManager call by type. It logs any IO or
 * runtime failure, then posts the callback to the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Sets the picture as the device wallpaper off the main thread: type 0 the home screen, 1 the lock
 * screen, any other both (the order of the wallpaper target choice); then runs the caller's callback on the main thread (also after a
 * failure, so a progress dialog is closed).
 */
public final class SetWallpaperTask implements Runnable {
    public final int type;
    public final Activity activity;
    public final Bitmap bitmap;
    public final WallpaperManager wallpaperManager;
    public final Runnable callback;

    public SetWallpaperTask(int type, Activity activity, Bitmap bitmap, WallpaperManager wallpaperManager, Runnable callback) {
        this.type = type;
        this.activity = activity;
        this.bitmap = bitmap;
        this.wallpaperManager = wallpaperManager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            if (type == 0) {
                // The null crop hint uses the whole bitmap and true allows backup. FLAG_SYSTEM
                // targets only the home screen; this four-argument form needs API 24.
                wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
            } else if (type == 1) {
                // FLAG_LOCK sets only the lock screen wallpaper.
                wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
            } else {
                // The one-argument form sets both the system and the lock wallpaper.
                wallpaperManager.setBitmap(bitmap);
            }
        } catch (IOException | RuntimeException e) {
            Log2.error("Util", e);
        }
        // The catch falls through, so the callback runs after success and failure alike; a null
        // callback is skipped.
        if (callback != null) {
            activity.runOnUiThread(callback);
        }
    }
}

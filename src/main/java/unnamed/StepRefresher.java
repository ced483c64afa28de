/*
 * Applies the result of a picture save. On failure it only shows wallpaper_save_failed. On success
 * it sets the launcher-only wallpaper flag, has the activity apply the wallpaper and shows
 * wallpaper_applied.
 */
package unnamed;

import android.graphics.Bitmap;

import com.calroro.maclauncher.activity.MainActivity;
import com.themestime.mac.ui.launcher.R;

/**
 * The end of saving a chosen picture as the launcher's own wallpaper (DispatchRunnable kind 22),
 * on the main thread: a saved picture becomes the launcher-only wallpaper (target 2 also goes to
 * the lock screen); a failed save is a toast.
 */
public final class StepRefresher implements Runnable {
    public final MainActivity activity;
    public final boolean saved;
    public final Bitmap bitmap;
    public final int target;

    public StepRefresher(MainActivity activity, boolean saved, Bitmap bitmap, int target) {
        this.activity = activity;
        this.saved = saved;
        this.bitmap = bitmap;
        this.target = target;
    }

    @Override
    public final void run() {
        if (!saved) {
            ToastUtils.makeText(activity, R.string.wallpaper_save_failed, 0).show();
            return;
        }
        AdPolicy.setLauncherOnlyWallpaper(activity, true);
        activity.applyWallpaper();
        // Only target 2 also hands the bitmap to LauncherUtils.setWallpaperAsync, with 1 and a
        // null callback; any other target stops at the launcher.
        if (target == 2) {
            LauncherUtils.setWallpaperAsync(activity, bitmap, 1, null);
        }
        ToastUtils.makeText(activity, R.string.wallpaper_applied, 0).show();
    }
}

/*
 * Closes the loading dialog and shows the wallpaper again once the picture has been set.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

/** Once the home screen's picture was set as the wallpaper, the "applying" dialog closes and the wallpaper is shown again. */
public final class WallpaperApplyCallback implements Runnable {
    public final MainActivity activity;

    public WallpaperApplyCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The dialog is closed even when the activity is finishing, so it is not left open.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            LauncherUtils.dismissDialog(activity.loadingDialog);
        }
        // applyWallpaper runs only while the activity is still alive.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.applyWallpaper();
        }
    }
}

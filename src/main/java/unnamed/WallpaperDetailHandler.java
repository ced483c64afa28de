/*
 * Holds only a reference to the detail activity, so that a dialog callback can reach it.
 */
package unnamed;

import com.calroro.maclauncher.activity.WallpaperDetailActivity;

/** The wallpaper detail screen as the wallpaper target dialog's owner: the chosen target sets its picture (DialogClickListener2 kind 3). */
public final class WallpaperDetailHandler {
    public final WallpaperDetailActivity activity;

    public WallpaperDetailHandler(WallpaperDetailActivity activity) {
        this.activity = activity;
    }
}

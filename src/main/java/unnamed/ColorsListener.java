/*
 * Forwards every wallpaper colour change to one Runnable.
 */
package unnamed;

import android.app.WallpaperColors;
import android.app.WallpaperManager;

/**
 * Runs its task whenever the wallpaper's colours change (API 27+), so the system bars can follow
 * the new wallpaper.
 */
public final class ColorsListener implements WallpaperManager.OnColorsChangedListener {
    public final Runnable task;

    public ColorsListener(Runnable task) {
        this.task = task;
    }

    @Override
    public final void onColorsChanged(WallpaperColors colors, int which) {
        // Which wallpaper changed and its colours are ignored, so any change runs the task.
        task.run();
    }
}

/*
 * Posted to the main thread to report the outcome of setting a wallpaper; success picks which of
 * the two messages is shown.
 */
package unnamed;

import android.content.Context;

import com.themestime.mac.ui.launcher.R;

/** Kind 5: the end of TaskRunnable3 kind 18, on the main thread: whether the wallpaper was set is shown. */
public final class WallpaperResultRunnable implements Runnable {
    public final byte kind;
    public final WallpaperSource source;
    public final Context context;
    public final boolean success;

    public WallpaperResultRunnable(byte kind, WallpaperSource source, Context context, boolean success) {
        this.kind = kind;
        this.source = source;
        this.context = context;
        this.success = success;
    }

    @Override
    public final void run() {
        // Both the success and the failure text go through the same helper.
        BitmapUtils.showError(this.context, this.success ? R.string.wallpaper_set_successfully : R.string.failed_to_set_wallpaper);
    }
}

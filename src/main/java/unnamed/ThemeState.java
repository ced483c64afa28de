/*
 * Holds the shared theme parts that icon building reads, plus a generation counter. reload takes a
 * snapshot of the counter and later runs the page update only if no newer theme change has raised
 * it.
 */
package unnamed;

import android.graphics.Bitmap;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * The theme parts app icons are drawn with (icon background, mask bitmap, wallpaper bitmap and
 * size factor). A rise of {@link #generation} tells icon builders that icons made from older parts
 * are stale; the caches are cleared under {@link #lock}.
 */
public final class ThemeState {
    public static final Object lock = new Object();
    /**
     * Volatile so that a worker thread reading it sees a rise made on another thread.
     */
    public static volatile int generation;
    public static volatile Bitmap iconBackground;
    public static volatile Bitmap iconBackgroundBitmap;
    public static volatile Bitmap wallpaperBitmap;
    public static volatile float iconSizeFactor;
    public static java.util.HashMap<String, Bitmap> cachedIcons;
    public static Bitmap cachedBackground;

    /**
     * Rebuilds the icons of the activity's pages with the current parts: the update runs on the
     * main thread unless the generation moved on again in the meantime (a later reload follows).
     */
    public static void reload(MainActivity activity, Runnable update) {
        // The snapshot is taken now: if generation is 5 here and 6 when the task runs, the update
        // is skipped because a newer reload is on its way.
        final int started = generation;
        TaskExecutor.post(() -> {
            // A finishing or destroyed activity is left alone, so its views are not rebuilt after
            // teardown.
            if (started == generation && !activity.isFinishing() && !activity.isDestroyed()) {
                update.run();
            }
        });
    }
}

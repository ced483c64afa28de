package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;

/**
 * The customise overlay of debuggable builds (the ".CUSTOMIZE" broadcast LauncherEventReceiver
 * kind 0 handles): the screen orientation a broadcast asked for, kept for the life of the process
 * so that a recreated home screen turns the same way again.
 */
public final class ImageRecycler {
    /** The overlay's ease curve (fast out, slow in). */
    public static final PathInterpolator EASE_INTERPOLATOR = new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f);

    /** The orientation a customise broadcast asked for; -2 when none was asked for. */
    public static int requestedOrientation = -2;

    /** The overlay's image row: the views it shows (DispatchTask kind 11 takes one out). */
    public ViewGroup container;
    /** The row's image views, filled in step by the loaded bitmaps (DispatchRunnable kind 17). */
    public ImageView[] imageViews;
    /** Raised at each new load; bitmaps of an older load are dropped. */
    public int generation;

    /**
     * Called as the home screen is created: the asked-for orientation is applied to it again, or
     * forgotten first when reset is true.
     */
    public static void setup(Activity activity, boolean reset) {
        if (reset) {
            requestedOrientation = -2;
        }
        if (requestedOrientation != -2) {
            activity.setRequestedOrientation(requestedOrientation);
        }
    }
}

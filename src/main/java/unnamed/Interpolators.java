package unnamed;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/** The launcher's shared animation curves. */
public final class Interpolators {

    /** Scale and fade-in of icons, folders and menus. */
    public static final Interpolator STANDARD = new FastOutSlowInInterpolator();
    /** Views settling back into place, and fade-outs. */
    public static final Interpolator DECELERATE = new DecelerateInterpolator();
    /** Views leaving the screen. */
    public static final Interpolator ACCELERATE = new AccelerateInterpolator();
}

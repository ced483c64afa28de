/*
 * Delegating interpolator: every call is forwarded to the current interpolator field. That field
 * starts as linear and can be replaced at any time without handing the scroller a new object.
 */
package unnamed;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * The interpolator of CustomViewPager's scroller. The scroller keeps this one object, and
 * PagerScroller swaps the interpolator inside it before each scroll.
 */
public final class InterpolatorHolder implements Interpolator {
    public Interpolator interpolator = new LinearInterpolator();

    @Override
    public final float getInterpolation(float input) {
        return interpolator.getInterpolation(input);
    }
}

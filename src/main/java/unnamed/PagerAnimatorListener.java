/*
 * Animator update listener that copies each animated value into the pager's pageScale and then
 * calls startDrag on the pager. Whatever the mode byte holds, each branch performs these same two
 * steps.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.calroro.maclauncher.util.CustomViewPager;

public final class PagerAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final byte mode;
    public final CustomViewPager pager;

    public PagerAnimatorListener(CustomViewPager pager, byte mode) {
        this.mode = mode;
        this.pager = pager;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.mode) {
            case 0 -> {
                CustomViewPager target = this.pager;
                Object value = animation.getAnimatedValue();
                // The cast requires the animator to produce Float values, as ValueAnimator.ofFloat
                // does; any other value type throws ClassCastException.
                target.pageScale = (Float) value;
                this.pager.startDrag();
            }
            default -> {
                CustomViewPager target = this.pager;
                Object value = animation.getAnimatedValue();
                target.pageScale = (Float) value;
                this.pager.startDrag();
            }
        }
    }
}

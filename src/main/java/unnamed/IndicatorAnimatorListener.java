/*
 * Animator update listener that moves a tab indicator's left margin and width in a straight line
 * from their start values to their end values on every frame. It then pushes the changed layout
 * params back onto the indicator view.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import com.calroro.maclauncher.background.WallpapersActivity;

/** Moves the gallery's tab indicator from its old place and width to the new ones as the animation runs. */
public final class IndicatorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final WallpapersActivity activity;
    public final FrameLayout.LayoutParams params;
    public final int fromMargin, toMargin, fromWidth, toWidth;

    public IndicatorAnimatorListener(WallpapersActivity activity, FrameLayout.LayoutParams params, int fromMargin, int toMargin, int fromWidth, int toWidth) {
        this.activity = activity;
        this.params = params;
        this.fromMargin = fromMargin;
        this.toMargin = toMargin;
        this.fromWidth = fromWidth;
        this.toWidth = toWidth;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast expects a float animator; at 0 the start values are used and at 1 the end
        // values.
        float f = (Float) animation.getAnimatedValue();
        // Example: a margin going from 0 to 100 at fraction 0.25 gives 25, and a width going from
        // 40 to 80 at 0.5 gives 60, each rounded to whole pixels.
        params.leftMargin = Math.round(fromMargin + (toMargin - fromMargin) * f);
        params.width = Math.round(fromWidth + (toWidth - fromWidth) * f);
        // Setting the same mutated params again is what makes the view lay itself out with them.
        activity.tabIndicator.setLayoutParams(params);
    }
}

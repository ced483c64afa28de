/*
 * Routes each animation frame to one owner chosen by kind. The owner's type must match its kind,
 * or the cast throws. Kind 2 stores a float position on a LiquidGlassTabBar and redraws it; kind 4
 * passes an integer blur level to MainActivity.applyBlur.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.util.LiquidGlassTabBar;

/**
 * An animator's value handed to its owner: kind 2 slides a tab bar's indicator, kind 4 applies
 * the activity's blur level.
 */
public final class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object owner;
    public final byte kind;

    public ValueUpdateListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.kind) {
            case 2:
                LiquidGlassTabBar bar = (LiquidGlassTabBar) this.owner;
                // Kind 2's animator must produce Float values, and kind 4's Integer values, or the
                // unboxing cast throws.
                bar.animatedPosition = (Float) animator.getAnimatedValue();
                // The stored position is drawn only after invalidate schedules a redraw.
                bar.invalidate();
                return;
            case 4:
                ((MainActivity) this.owner).applyBlur((Integer) animator.getAnimatedValue());
                return;
            // Other kinds ignore the frame.
            default:
                return;
        }
    }
}

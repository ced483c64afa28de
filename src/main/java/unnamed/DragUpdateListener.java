/*
 * Frame callback that shifts a held item's Y by a sine of the animator's fraction. It cancels its
 * animator once the owner's activeView is another view.
 */
package unnamed;

import android.animation.ValueAnimator;

/** One frame of ViewAnimator's bob: the held item rises and falls 3dp around where it started. */
public final class DragUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ViewAnimator owner;
    public final DesktopItemView itemView;
    public final float baseTranslationY;

    public DragUpdateListener(ViewAnimator owner, DesktopItemView itemView, float baseTranslationY) {
        this.owner = owner;
        this.itemView = itemView;
        this.baseTranslationY = baseTranslationY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Once another item is active, the animator stops itself instead of moving a view that is
        // no longer held.
        if (this.owner.activeView != this.itemView) {
            animation.cancel();
            return;
        }
        // 3 dp converted to pixels, read on every frame.
        float amplitude = 3.0f * this.itemView.getResources().getDisplayMetrics().density;
        float fraction = (Float) animation.getAnimatedValue();
        // The animated value must be a Float: a fraction of 0.25 gives +3 dp (down), 0.75 gives -3
        // dp, and 0, 0.5 and 1 give the base position.
        this.itemView.setTranslationY(this.baseTranslationY + (float) Math.sin(fraction * 2.0 * Math.PI) * amplitude);
    }
}

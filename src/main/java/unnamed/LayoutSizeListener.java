/*
 * A one-shot global layout listener that starts a circular reveal of the view once the view has a
 * size, centred on the given point.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;

/**
 * Opens a screen or panel with a circular reveal from the point it was opened at (the touch point,
 * or the taskbar's centre for the file manager), once it has been laid out; then stops listening.
 * The back reveal (circularRevealView) closes it towards the same point.
 */
public final class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final int width;
    public final int height;

    public LayoutSizeListener(View view, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void onGlobalLayout() {
        // The listener is removed first, so the reveal starts once and not on every later layout
        // pass.
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // A detached view is left as it is and gets no reveal.
        if (!this.view.isAttachedToWindow()) {
            return;
        }
        // width and height are the reveal's centre; it grows to the view's diagonal.
        float radius = (float) Math.hypot(this.view.getWidth(), this.view.getHeight());
        // Example: a 1080x1920 view gives a radius of about 2203, enough to cover every corner
        // from any centre inside the view.
        Animator reveal = ViewAnimationUtils.createCircularReveal(this.view, this.width, this.height, 0.0F, radius);
        reveal.start();
    }
}

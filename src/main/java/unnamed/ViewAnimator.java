/*
 * Keeps the held item and its running animator. start records the item and posts DispatchTask kind
 * 12 to the host view. cancel ends and drops the animator. stop also forgets the item and puts its
 * vertical offset back to zero.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Bobs the home item being held in place, so the user sees it is picked up: start(item) runs the
 * loop (DispatchTask kind 12) once the item is laid out; cancel stops it and settles the item.
 */
public final class ViewAnimator {
    public final View hostView;
    public DesktopItemView activeView;
    public ValueAnimator animator;

    public ViewAnimator(View hostView) {
        this.hostView = hostView;
    }

    public final void start(DesktopItemView itemView) {
        this.activeView = itemView;
        // Posting defers DispatchTask to a later turn of the host's message queue instead of
        // running it inside start.
        this.hostView.post(new DispatchTask(this, itemView, (byte) 12));
    }

    public final void cancel() {
        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }
    }

    public final void stop() {
        DesktopItemView itemView = this.activeView;
        this.activeView = null;
        cancel();
        if (itemView != null) {
            // Reset after cancel, so the animator cannot move the item again once it is back at
            // rest.
            itemView.setTranslationY(0.0f);
        }
    }
}

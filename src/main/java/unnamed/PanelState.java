/*
 * Moves the control center's open fraction either straight from the finger or through a single
 * ValueAnimator, and routes every value through setProgress to the host. Calls come in the order
 * begin, any number of drag, then release, or open alone for a tap. begin and open cancel a
 * running animation first, so a new touch takes over mid-flight. A finished animation ends in
 * settled, which reports the end state chosen by target.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import com.calroro.maclauncher.activity.MainActivity;

import desktop.CustomViews.DragDismissLayout;

/**
 * How far the control center is pulled out: progress 0 is shut, 1 fully open. A pull moves it
 * with the finger (upwards opens, over travel pixels); letting go settles it open or shut by the
 * fling, or else by the nearer end. Each change of progress goes to the host
 * (updateDragProgress); the listener hears when the panel starts to open, is open, and is shut.
 */
public final class PanelState implements DragDismissLayout.Shade {
    public final MainActivity activity;
    public final MainActivityCallbacks host;
    public final SwipeCallbacks listener;
    public final ValueAnimator animator = new ValueAnimator();
    /**
     * Finger pixels for a full pull from 0 to 1; drag divides by at least 1, so a travel of 0 or
     * below cannot break the division.
     */
    public float travel = 1.0f;
    public float progress;
    /**
     * The progress when the pull began; drag adds the finger's travel to it, so a pull on a
     * half-open panel resumes from there.
     */
    public float startProgress;
    public float target;
    public boolean dragging;
    public float touchStart;
    public float touchLast;

    public PanelState(MainActivity activity, MainActivityCallbacks host, SwipeCallbacks listener) {
        this.activity = activity;
        this.host = host;
        this.listener = listener;
        this.animator.setInterpolator(new DecelerateInterpolator());
        this.animator.addUpdateListener(animation -> setProgress((Float) animation.getAnimatedValue()));
        // The cancelled flag makes an end caused by cancel() skip settled(), so begin and
        // animateTo can interrupt a run without firing onOpened or onClosed for it.
        this.animator.addListener(new AnimatorListenerAdapter() {
            public boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                this.cancelled = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                this.cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!this.cancelled) {
                    settled();
                }
            }
        });
    }

    public final void setProgress(float value) {
        this.progress = value;
        this.host.activity.updateDragProgress(value);
    }

    @Override
    public final void begin(float rawY) {
        this.animator.cancel();
        // onOpening fires only when the pull starts from fully shut, not when a partly open panel
        // is grabbed.
        if (this.progress <= 0.0f) {
            this.listener.onOpening();
        }
        this.dragging = true;
        this.touchStart = rawY;
        this.touchLast = rawY;
        this.startProgress = this.progress;
    }

    @Override
    public final void drag(float rawY) {
        if (!this.dragging) {
            return;
        }
        this.touchLast = rawY;
        // Upward movement is positive. For example, with travel 600, touchStart 900 and rawY 600,
        // a pull from 0 reaches 0.5; going further up stops at 1.
        float moved = (this.touchStart - rawY) / Math.max(1.0f, this.travel);
        setProgress(Math.max(0.0f, Math.min(1.0f, this.startProgress + moved)));
    }

    /**
     * Ends a pull. A fling faster than a third of the travel per second decides the end
     * (negative velocity is upwards, so it opens); a slower release goes to the nearer end.
     */
    @Override
    public final void release(float velocityY) {
        this.dragging = false;
        // For example, travel 600 gives a threshold of 200 px/s: a release at -250 opens, while
        // one at 150 goes to the nearer end.
        float fling = this.travel / 3.0f;
        float end;
        if (velocityY < -fling) {
            end = 1.0f;
        } else if (velocityY > fling) {
            end = 0.0f;
        } else {
            end = this.progress >= 0.5f ? 1.0f : 0.0f;
        }
        animateTo(end);
    }

    public final void open() {
        this.animator.cancel();
        if (this.progress <= 0.0f) {
            this.listener.onOpening();
        }
        animateTo(1.0f);
    }

    public final void animateTo(float end) {
        this.animator.cancel();
        this.target = end;
        // Already at the end, so no animation runs; settled is called directly so the listener
        // still hears the state.
        if (this.progress == end) {
            settled();
            return;
        }
        // A full open or close takes 300 ms; a part of it takes that part of the time.
        this.animator.setFloatValues(this.progress, end);
        // For example, going from 0.4 to 1 takes 180 ms, and a tiny remainder still gets 80 ms.
        this.animator.setDuration(Math.max(80L, (long) (Math.abs(end - this.progress) * 300.0f)));
        this.animator.start();
    }

    public final void settled() {
        if (this.target >= 1.0f) {
            this.listener.onOpened();
        } else {
            this.listener.onClosed();
        }
    }
}

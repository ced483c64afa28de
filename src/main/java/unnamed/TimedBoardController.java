/*
 * Keeps one main-thread redraw loop per board. startAnimating records the held target and posts a
 * RefreshTask only when no loop is marked as running; stopAnimating clears the flag the loop
 * depends on.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A touch board's redraw loop: while a round is on (state 5) and its held target is active and
 * animating, the board is drawn again every second (RefreshTask kind 23).
 */
public final class TimedBoardController {
    public static final int STATE_PLAYING = 5;

    /** What the board's finger holds; active while it still takes part in the round. */
    public interface Target {
        boolean isActive();
    }

    public final View view;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int state;
    public Target touchTarget;
    public boolean animating;

    public TimedBoardController(View view) {
        this.view = view;
    }

    /** The target starts animating; the redraw loop runs while the conditions hold. */
    public final void startAnimating(Target target) {
        touchTarget = target;
        // The flag prevents a second loop when startAnimating is called again; a new target simply
        // replaces the old one.
        if (!animating) {
            animating = true;
            handler.post(new RefreshTask(this, (byte) 23));
        }
    }

    public final void stopAnimating() {
        // Only the flag changes; a pending RefreshTask is not removed from the handler.
        animating = false;
    }
}

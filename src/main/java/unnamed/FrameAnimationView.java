/*
 * Abstract base whose subclasses supply step; its public fields hold the loop state that the frame
 * runner reads and updates between frames.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/**
 * A view animated by a fixed-step simulation (ActionRunnable 8 runs its frame loop: steps of
 * 1/120 s for the time since the last frame, then a redraw) while it is running and visible.
 */
public abstract class FrameAnimationView extends View {
    public boolean running;
    public boolean visible;
    /**
     * The time of the previous frame, used as the base for the next frame's elapsed time.
     */
    public long lastFrameNanos;
    public float pendingTime;

    public FrameAnimationView(Context context) {
        super(context);
    }

    /** Advances the simulation by one step. */
    public abstract void step();
}

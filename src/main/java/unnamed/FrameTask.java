/*
 * Adapts a Runnable to a Choreographer frame callback; the frame time and kind are ignored when it
 * runs.
 */
package unnamed;

import android.view.Choreographer;

/** Runs a step on the next display frame. */
public final class FrameTask implements Choreographer.FrameCallback {
    public final Runnable step;
    public final byte kind;

    public FrameTask(Runnable step, byte kind) {
        this.step = step;
        this.kind = kind;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        step.run();
    }
}

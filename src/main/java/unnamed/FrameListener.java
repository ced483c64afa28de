/*
 * A single-method callback whose frame parameter is untyped, so any frame type can be handed on.
 */
package unnamed;

/** Takes the frames a FrameProcessor hands on, one at a time. */
public interface FrameListener {
    void onFrame(Object frame);
}

/*
 * Builds a new float animation state from an old one, replacing its value and, unless mask bit 2
 * is set, its velocity; spec, frame times and running flag carry over unchanged.
 */
package unnamed;

/** Copies of a float AnimationState with some of its parts replaced. */
public final class AnimationStates {
    private AnimationStates() {
    }

    /**
     * A float state with the given value; mask bit 2 keeps the old velocity instead of the given
     * one (bits 4, 8 and 16 keep the frame times and the running flag, which this copy always keeps).
     */
    public static AnimationState copy(AnimationState state, float value, float velocity, int mask) {
        if ((mask & 2) != 0) {
            velocity = state.velocityVector.get(0);
        }
        // A fresh one-element vector is made each time, so the copy never writes into the original
        // state's velocity.
        AnimVector velocityVector = new AnimVector(1);
        velocityVector.set(0, velocity);
        return new AnimationState(state.animationSpec, Float.valueOf(value), velocityVector, state.lastFrameTimeNanos,
                state.finishedTimeNanos, state.isRunning);
    }
}

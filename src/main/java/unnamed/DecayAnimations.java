/*
 * Steps a fling in fixed frames. Each frame asks DecaySpec for the total distance since the start,
 * clamps it to target, and scrolls scope by the difference from what has already moved. The loop
 * blocks the calling thread until it ends, then returns the remaining offset with the updated
 * state.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/** Runs a fling frame by frame (16 ms each) on the calling thread. */
public final class DecayAnimations {
    /** A fling ends when its velocity drops below this (units per second). */
    public static final float STOP_VELOCITY = 1.0f;

    private DecayAnimations() {
    }

    /**
     * Scrolls scope along the decay from state's velocity until it stops, the target distance is
     * reached or the scope takes less than it is given; onFrame hears the state after each frame.
     * Gives the offset still to go and the state.
     */
    public static Object animateFling(ScrollHandle scope, float target, float offset, FlingState state, DecaySpec spec, Function1 onFrame, Continuation continuation) {
        float startVelocity = state.velocity;
        float moved = 0.0f;
        long time = 0;
        while (true) {
            // Time starts at 16, so the first frame already moves; distances are totals since the
            // start, not per frame.
            time += 16;
            float distance = spec.distanceAt(startVelocity, time);
            // Clamping makes the last frame land exactly on target. For example, with target 100
            // and a frame whose total would be 120, the frame scrolls only the rest up to 100.
            if (Math.abs(distance) > Math.abs(target)) {
                distance = target;
            }
            float delta = distance - moved;
            float consumed = scope.scrollBy(delta);
            // Only what scope actually took counts as moved.
            moved += consumed;
            state.value = moved;
            state.velocity = spec.velocityAt(startVelocity, time);
            if (onFrame != null) {
                onFrame.invoke(state);
            }
            // The fling ends when scope took more than half a unit less than it was asked, when
            // target is reached, or when the velocity drops under STOP_VELOCITY.
            if (Math.abs(consumed - delta) > 0.5f || distance == target || Math.abs(state.velocity) < STOP_VELOCITY) {
                break;
            }
        }
        // offset - moved is the part left for the caller to handle.
        return new FlingResult(offset - moved, state);
    }
}

package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;

/**
 * Coroutine bodies told apart by kind. Kind 7: the offset a TypedHolder's animateOffset set (its
 * primary AnimationState) springs back to 0, a fifth of the way each frame.
 */
public final class TaggedBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object owner;
    public final byte kind;
    /**
     * Set to 1 before suspending; on resume invokeSuspend starts over from the top and rereads
     * holder.primary.
     */
    public int label;

    public TaggedBlock(Object owner, Continuation continuation, byte kind) {
        super(2, continuation);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call builds a fresh instance through create and starts it.
        return ((TaggedBlock) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new TaggedBlock(owner, continuation, kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine resumed with a failure, such as a cancellation during delay.
        ResultKt.throwOnFailure(result);
        // The same body runs whatever kind holds.
        TypedHolder holder = (TypedHolder) owner;
        while (true) {
            AnimationState state = (AnimationState) holder.primary;
            float value = ((Number) state.getValue()).floatValue();
            // Values within 0.5 of zero snap to exactly 0 and end the loop. Starting from 10, it
            // takes 14 frames: 10 × 0.8^13 ≈ 0.55, then ≈ 0.44.
            if (Math.abs(value) < 0.5f) {
                holder.primary = new AnimationState(Converters.FLOAT, Float.valueOf(0.0f), (AnimVector) null, 60);
                return Unit.INSTANCE;
            }
            AnimVector velocity = new AnimVector(1);
            // The velocity is the change this step makes, a fifth of the current value pointing
            // back toward 0.
            velocity.set(0, -value * 0.2f);
            // The frame times carry over from the previous state, so the time keeps running across
            // steps.
            holder.primary = new AnimationState(Converters.FLOAT, Float.valueOf(value * 0.8f), velocity,
                    state.lastFrameTimeNanos, state.finishedTimeNanos, true);
            label = 1;
            // One frame at 60 Hz.
            if (DelayKt.delay(16L, this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
        }
    }
}

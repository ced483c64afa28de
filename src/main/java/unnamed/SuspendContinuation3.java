/*
 * Continuation frame for MainDispatcher.await: on resume it keeps the result, sets the sign bit of
 * stateBits and calls await again with itself.
 */
package unnamed;

public final class SuspendContinuation3
extends SuspendFrame {
    public int stateBits;
    public Object result;
    public DeferredState deferredState;

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.stateBits |= Integer.MIN_VALUE;
        return MainDispatcher.await(null, this);
    }

    public SuspendContinuation3(ContinuationCallback continuationCallback) {
        super(continuationCallback);
    }
}

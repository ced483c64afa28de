/*
 * Continuation that saves a suspending function's state across suspension; invokeSuspend stores
 * the resumed result, sets label's sign bit and re-enters outer with this continuation.
 */
package unnamed;

import java.io.Serializable;

public final class SuspendContinuation extends ContinuationBase {

    public final SuspendFunction outer;
    public Snapshot callerState;
    public Serializable serializedState;
    public int label;
    public int savedIndex;
    public Object result;

    public SuspendContinuation(SuspendFunction outer, Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks the call as a resumption of this continuation and leaves the
        // lower label bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.outer.invoke((Object) null, this);
    }
}

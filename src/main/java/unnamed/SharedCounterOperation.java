/*
 * A suspend lambda over a shared counter. Kind 0 reads the counter's value, and any other kind
 * increments it and returns the new value; both go through NativeSharedCounter on the counter's
 * address. invoke builds a fresh copy for the given completion through create and runs it at once.
 * The work never suspends, so the result, boxed as an Integer, comes back directly.
 */
package unnamed;

import androidx.datastore.core.NativeSharedCounter;

public final class SharedCounterOperation extends SuspendLambdaBase implements ComposeLambda {
    public final byte kind;

    public final SharedCounterFile counterHolder;

    public SharedCounterOperation(SharedCounterFile counterHolder, ContinuationCallback completion, byte kind) {
        super(2, completion);

        this.kind = kind;
        this.counterHolder = counterHolder;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        byte kind = this.kind;
        UnitSingleton unit = UnitSingleton.INSTANCE;
        CoroutineScopeHolder holder = (CoroutineScopeHolder) arg1;
        ContinuationCallback completion = (ContinuationCallback) arg2;
        switch (kind) {
            case 0:
                // The scope argument is passed to create, which does not use it. Only the
                // completion and kind carry over to the new copy.
                return ((SharedCounterOperation) create(completion, holder)).invokeSuspend(unit);
            default:
                return ((SharedCounterOperation) create(completion, holder)).invokeSuspend(unit);
        }
    }

    @Override
    public ContinuationCallback create(ContinuationCallback completion, Object value) {
        byte kind = this.kind;
        SharedCounterFile holder = this.counterHolder;
        switch (kind) {
            case 0:
                return new SharedCounterOperation(holder, completion, (byte) 0);
            default:
                return new SharedCounterOperation(holder, completion, (byte) 1);
        }
    }

    @Override
    public Object invokeSuspend(Object result) {
        byte kind = this.kind;
        NativeSharedCounter counter = SharedCounter.NATIVE;
        SharedCounterFile holder = this.counterHolder;
        // A failed earlier result is rethrown before the counter is touched.
        ResultUtils.throwOnFailure(result);
        switch (kind) {
            case 0:
                // Each run reads the counter through holder.counter.getValue and passes its
                // address to the native call.
                return new Integer(counter.nativeGetCounterValue(((SharedCounter) holder.counter.getValue()).address));
            default:
                return new Integer(counter.nativeIncrementAndGetCounterValue(((SharedCounter) holder.counter.getValue()).address));
        }
    }
}

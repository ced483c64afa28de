/*
 * A continuation that resumes body.runSuspend. It stores the result, sets the sign bit of
 * labelState so a resume is distinguishable, and re-enters runSuspend.
 */
package unnamed;

public final class SuspendLambdaContinuation extends ContinuationBase {
    public int labelState;
    public SavedState coroutine;
    public final SuspendingOwner body;
    public Object result;

    public SuspendLambdaContinuation(SuspendingOwner body, ContinuationBase completion) {
        super(completion);
        this.body = body;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.labelState |= Integer.MIN_VALUE;
        return body.runSuspend(this);
    }
}

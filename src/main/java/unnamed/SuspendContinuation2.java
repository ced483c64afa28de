/*
 * Stores the value it is resumed with, sets the sign bit of state, and re-enters Coroutines.resume
 * passing itself as the continuation.
 */
package unnamed;

public final class SuspendContinuation2 extends ContinuationImpl {
  public Object result;
  public int state;
  public SuspendContinuation2(ContinuationCallback completion) {
    super(completion);
  }

  @Override // unnamed.ContinuationImpl
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.state |= Integer.MIN_VALUE;
    return Coroutines.resume(null, null, this);
  }
}

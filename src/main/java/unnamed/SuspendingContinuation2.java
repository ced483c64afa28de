/*
 * Holds the state of one suspending call into owner: spilled locals, the step label and the last
 * result. Resuming stores the outcome and re-enters owner.run with this continuation.
 */
package unnamed;

public final class SuspendingContinuation2 extends ContinuationBase {
   public final SuspendingOwner owner;
   public int label;
   public Object spill0;
   public Object spill1;
   public Object spill2;
   public Object result;
   public StateMachine machine;
   public StateHolder holder;

   public SuspendingContinuation2(SuspendingOwner owner, ContinuationBase completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object resumeWith(Object outcome) {
      this.result = outcome;
      // Setting the top bit marks the label as a resumption.
      this.label |= Integer.MIN_VALUE;
      return this.owner.run(null, this);
   }
}

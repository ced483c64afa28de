package unnamed;

public final class ContinuationState extends ContinuationBase {
   public final SuspendingTask owner;
   public Object result;
   public int label;

   public ContinuationState(SuspendingTask owner, ContinuationBase completion) {
      super(completion);
      this.owner = owner;
   }

   // Stores the resumed value, flags the label and re-enters the owner.
   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      // The top bit marks this as a resumption rather than a fresh call; the low bits keep the
      // suspension point.
      this.label |= Integer.MIN_VALUE;
      Object outcome = this.owner.execute(this);
      return outcome;
   }
}

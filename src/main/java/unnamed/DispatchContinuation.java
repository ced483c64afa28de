/*
 * Keeps the state of a suspended DispatchSource.collect call; resume stores the result and calls
 * collect again, passing this object.
 */
package unnamed;

public final class DispatchContinuation extends ContinuationBase {
   public Object savedValue;
   public ValueCollector collector;
   public Object result;
   /**
    * Suspension label; resume sets its top bit before re-entry.
    */
   public int label;
   public final DispatchSource owner;

   public DispatchContinuation(DispatchSource owner, ContinuationBase completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object resume(Object result) {
      this.result = result;
      // Marks the call as resumed before re-entering the suspended function.
      this.label |= Integer.MIN_VALUE;
      return this.owner.collect(null, this);
   }
}

/*
 * Keeps the locals of a suspended FolderLoader.runStep call, from the work state and pending
 * entries to three float offsets, so the call can go on later.
 */
package unnamed;

public final class SuspendingContinuation extends ContinuationBase {
   public Object result;
   public int label;
   public WorkState state;
   public PendingItem item;
   public PendingGroup group;
   public PendingEntry entry;
   public int index;
   public byte flag;
   public int count;
   public float startOffset;
   public float currentOffset;
   public float endOffset;

   @Override
   public final Object resume(Object result) {
     this.result = result;
     // Marks the call as resumed before re-entering the suspended function.
     this.label |= Integer.MIN_VALUE;
     // Every other argument is null or zero, and this continuation is passed last.
     return FolderLoader.runStep(null, 0, 0, null, this);
   }

   public SuspendingContinuation(ContinuationCallback callback) {
      super(callback);
   }
}

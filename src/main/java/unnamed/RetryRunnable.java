package unnamed;

/**
 * Kind 0 only moves work to the background executor, where a kind 1 instance calls updateState(5).
 */
public final class RetryRunnable implements Runnable {
   public final byte kind;
   public final Precacher owner;

   public RetryRunnable(Precacher owner, byte kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch(this.kind) {
         case 0:
            // Re-posts itself onto the background executor.
            this.owner.executors.background().execute(new RetryRunnable(this.owner, (byte)1));
            break;
         default:
            this.owner.updateState(5);
      }

   }
}

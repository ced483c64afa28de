package unnamed;

/**
 * Kind 0 only moves work to the background executor, where a kind 1 instance calls updateState(5).
 * Kind 2 schedules a data transport upload again (TaskRunnable3 kind 13).
 */
public final class RetryRunnable implements Runnable {
   public final byte kind;
   public final Precacher owner;
   public final TransportUploader uploader;
   public final EventContext context;
   public final int attempt;

   public RetryRunnable(Precacher owner, byte kind) {
      this.kind = kind;
      this.owner = owner;
      this.uploader = null;
      this.context = null;
      this.attempt = 0;
   }

   /** Kind 2: with no network, the context's upload is scheduled again for the next attempt. */
   public RetryRunnable(TransportUploader uploader, EventContext context, int attempt) {
      this.kind = 2;
      this.owner = null;
      this.uploader = uploader;
      this.context = context;
      this.attempt = attempt;
   }

   @Override
   public final void run() {
      switch(this.kind) {
         case 0:
            // Re-posts itself onto the background executor.
            this.owner.executors.background().execute(new RetryRunnable(this.owner, (byte)1));
            break;
         case 2:
            this.uploader.listener.onLoadResult(this.context, this.attempt + 1, false);
            break;
         default:
            this.owner.updateState(5);
      }

   }
}

/*
 * Coalesces requests through one pending flag guarded by the object's lock. request sets it and
 * reports whether the caller should post a dispatch. dispatchUpdate clears it and runs the update.
 */
package unnamed;

/**
 * Folds update requests together: while one is pending a new request adds nothing, and
 * dispatchUpdate (ActionTask3 kind 8) runs the update once for all of them.
 */
public final class UpdateScheduler {
    public final Runnable update;
    public boolean pending;

    public UpdateScheduler(Runnable update) {
        this.update = update;
    }

    /** True when this request is the first since the last dispatch, so the caller posts one. */
    public final synchronized boolean request() {
        if (pending) {
            return false;
        }
        pending = true;
        return true;
    }

    public static void dispatchUpdate(UpdateScheduler scheduler) {
        synchronized (scheduler) {
            if (!scheduler.pending) {
                return;
            }
            // Cleared inside the lock but before running, so a request made during the update
            // posts a new dispatch instead of being folded into one already under way.
            scheduler.pending = false;
        }
        // The update runs outside the lock, so a long update does not block request callers.
        scheduler.update.run();
    }
}

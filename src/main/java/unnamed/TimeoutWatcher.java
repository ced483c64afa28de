/*
 * The watcher starts itself from the constructor, so timing begins as soon as the object is built.
 * The owner is held only weakly, so a collected owner is never kept alive and never cancelled.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Background thread that waits on a latch and calls the owner's cancel()
 * when the wait times out or is interrupted.
 */
public final class TimeoutWatcher extends Thread {

    public final WeakReference ownerRef;
    public final long timeoutMillis;
    public final CountDownLatch latch;
    /**
     * Set only after cancel() ran on a still-reachable owner; stays false if the latch reached
     * zero in time or the owner was already collected.
     */
    public boolean timedOut;

    public TimeoutWatcher(CancellableTask owner, long timeoutMillis) {
        this.ownerRef = new WeakReference(owner);
        this.timeoutMillis = timeoutMillis;
        this.latch = new CountDownLatch(1);
        this.timedOut = false;
        start();
    }

    @Override
    public final void run() {
        try {
            // await returns false only when the timeout elapsed first. Nothing in this class
            // counts the latch down, so a caller must do that to end the watch early.
            if (!latch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                CancellableTask owner = (CancellableTask) ownerRef.get();
                if (owner != null) {
                    owner.cancel();
                    timedOut = true;
                }
            }
        } catch (InterruptedException e) {
            CancellableTask owner = (CancellableTask) ownerRef.get();
            if (owner != null) {
                owner.cancel();
                timedOut = true;
            }
        }
    }
}

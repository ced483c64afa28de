/*
 * Serialises callers of post through one ReentrantLock, so only one section runs at a time per
 * queue. A caller waits up to 10 seconds; after that it gets a NetworkException and its section
 * never runs. listeners is separate state keyed by int request id.
 */
package unnamed;

import android.util.SparseArray;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The remote tasks still waiting for an answer: their listeners by request id. The data transport
 * uploader also runs its sections one at a time under a queue's lock (post).
 */
public final class TaskQueue {
    public final SparseArray listeners = new SparseArray();
    public final ReentrantLock lock = new ReentrantLock();

    /** Runs the section under the lock; NetworkException when the lock is not had within 10 s. */
    public final void post(Runnable section) {
        boolean locked;
        try {
            locked = lock.tryLock(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers further up still see it; the wait then counts
            // as failed, and post throws as on a timeout.
            Thread.currentThread().interrupt();
            locked = false;
        }
        if (!locked) {
            throw new NetworkException("Timed out while trying to acquire the lock.");
        }
        try {
            section.run();
        } finally {
            lock.unlock();
        }
    }
}

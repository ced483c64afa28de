/*
 * Clears the queue's listeners list when run. It takes no lock itself, so the caller must hold the
 * TaskQueue's lock around it.
 */
package unnamed;

/**
 * A section run under a TaskQueue's lock for the data transport uploader (TaskRunnable3 kind 13).
 * Kind 1: the upload's status queue is cleaned up before a send: the statuses waiting there are
 * dropped.
 */
public final class QueueRunnable implements Runnable {
    public final TaskQueue queue;
    public final byte kind;

    public QueueRunnable(TaskQueue queue, byte kind) {
        this.queue = queue;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.queue.listeners.clear();
    }
}

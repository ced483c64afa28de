/*
 * Wraps a task for a worker thread. With a tag, any Throwable the task throws, Errors included, is
 * logged, so the worker keeps running. Without a tag the task runs bare and its exceptions pass to
 * the thread.
 */
package unnamed;

import android.util.Log;

/**
 * A task handed to a worker thread. With a tag (MainActivity's background work) a failure of the
 * task is logged under the tag instead of ending the worker; a thread factory's wrapper (kind)
 * runs the task as it is.
 */
public final class NamedRunnable implements Runnable {
    public final Runnable task;
    public final String tag;
    /**
     * Only stored; run never reads it.
     */
    public final byte kind;

    public NamedRunnable(Runnable task, String tag) {
        this.task = task;
        this.tag = tag;
        this.kind = 0;
    }

    public NamedRunnable(Runnable task, byte kind) {
        this.task = task;
        this.tag = null;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The byte constructor leaves tag null, so that path runs the task unguarded.
        if (this.tag == null) {
            this.task.run();
            return;
        }
        try {
            this.task.run();
        } catch (Throwable t) {
            Log.e(this.tag, "background task failed", t);
        }
    }
}

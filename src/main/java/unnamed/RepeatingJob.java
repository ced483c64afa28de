/*
 * Runs a task again and again on a handler, posting itself again after each run until stop is
 * called.
 */
package unnamed;

import android.os.Handler;

/**
 * Work run again and again on a handler (ActionTask3 kind 23 runs one step): each step runs the
 * work and, until the job is stopped, posts the next step after the interval.
 */
public final class RepeatingJob {
    public final Handler handler;
    public final Runnable work;
    public final long intervalMs;
    /**
     * Volatile, so a stop made on another thread is seen by the next step.
     */
    public volatile boolean stopped;

    public RepeatingJob(Handler handler, Runnable work, long intervalMs) {
        this.handler = handler;
        this.work = work;
        this.intervalMs = intervalMs;
    }

    public final void step() {
        if (stopped) {
            return;
        }
        work.run();
        // Checked again after the work runs, so a stop made during the run posts no further step.
        if (!stopped) {
            handler.postDelayed(this::step, intervalMs);
        }
    }

    public final void stop() {
        stopped = true;
    }
}

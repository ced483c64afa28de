/*
 * Wraps a Handler in a Scheduler whose schedule replaces any pending message with the same code.
 * Repeated calls therefore never stack up, and only the latest delay counts.
 */
package unnamed;

import android.os.Handler;

/**
 * A message that comes back at a steady pace: each run (TaskRunnable2 kind 5) asks the scheduler
 * for message 1319 again in 600 ms; the handler's callback does the periodic work.
 */
public final class ScheduledAction {
    public final Scheduler scheduler;

    public ScheduledAction(Handler handler) {
        this.scheduler = new Scheduler(handler);
    }

    /** Sends a handler's message after a delay; one still waiting with the same code is dropped first. */
    public static final class Scheduler {
        public final Handler handler;

        public Scheduler(Handler handler) {
            this.handler = handler;
        }

        public final void schedule(int what, long delayMs) {
            // For example, calling schedule(1319, 600) twice, 100 ms apart, delivers a single
            // message 600 ms after the second call.
            this.handler.removeMessages(what);
            this.handler.sendEmptyMessageDelayed(what, delayMs);
        }
    }
}

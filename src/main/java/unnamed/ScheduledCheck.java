/*
 * Runs a BooleanSupplier and, each time it answers true, posts itself to the handler again after
 * intervalMs. A false answer ends the cycle. The first round has to be started by calling execute.
 */
package unnamed;

import android.os.Handler;

import java.util.function.BooleanSupplier;

/**
 * A check run again at a fixed interval on a handler (TaskRunnable2's last kind): execute runs it,
 * and while it answers true the next run is booked.
 */
public final class ScheduledCheck implements Runnable {
    public final Handler handler;
    public final long intervalMs;
    public final BooleanSupplier check;

    public ScheduledCheck(Handler handler, long intervalMs, BooleanSupplier check) {
        this.handler = handler;
        this.intervalMs = intervalMs;
        this.check = check;
    }

    public final void execute() {
        if (this.check.getAsBoolean()) {
            // The first check runs on the thread that calls execute; every later check runs on the
            // handler's thread.
            this.handler.postDelayed(this, this.intervalMs);
        }
    }

    @Override
    public final void run() {
        execute();
    }
}

/*
 * Runs a listener on the main thread right away and then at each following minute boundary.
 * Setting listener to null ends the chain at the next tick.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs the listener on every minute boundary (a clock): the tick task re-posts itself on the handler until the listener is dropped. */
public final class TickScheduler {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable tickTask = this::tick;
    public Runnable listener;

    public TickScheduler(Runnable listener) {
        this.listener = listener;
    }

    public final void start() {
        // Removing any pending tick first keeps a second start from running two chains.
        this.handler.removeCallbacks(this.tickTask);
        this.handler.post(this.tickTask);
    }

    public final void tick() {
        Runnable listener = this.listener;
        if (listener == null) {
            return;
        }
        listener.run();
        long now = System.currentTimeMillis();
        // At now % 60000 = 15000 the next tick comes 45000 ms later, exactly on the minute.
        this.handler.postDelayed(this.tickTask, 60_000L - (now % 60_000L));
    }
}

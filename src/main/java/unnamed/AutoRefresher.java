/*
 * Keeps at most one RefreshTask queued on the main handler. start replaces any running cycle and
 * stop cancels it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs its refresh every 2 s on the main thread (RefreshTask kind 22 repeats itself) until stopped.
 */
public final class AutoRefresher {
    public final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable action;
    private RefreshTask task;

    public AutoRefresher(Runnable action) {
        this.action = action;
    }

    public final void refresh() {
        action.run();
    }

    public final void start() {
        // Stopping first keeps two tasks from running the refresh twice per cycle.
        stop();
        task = new RefreshTask(this, (byte) 22);
        handler.post(task);
    }

    public final void stop() {
        if (task != null) {
            handler.removeCallbacks(task);
            task = null;
        }
    }
}

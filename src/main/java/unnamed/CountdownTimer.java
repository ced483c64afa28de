/*
 * Holds the state a poller reads and writes during a countdown: the bar it draws on, the end time,
 * the answer so far, and a handler bound to the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

/**
 * A one-minute countdown shown on a progress bar (0-1000), polled by ActionRunnable 2. result
 * stays negative until an answer is given; when the time runs out first, onTimeout answers 0 and
 * tells the listener.
 */
public final class CountdownTimer {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable listener;
    public ProgressBar progressBar;
    public long endTime;
    public int result = -1;

    public CountdownTimer(ProgressBar progressBar, Runnable listener) {
        this.progressBar = progressBar;
        this.listener = listener;
    }

    /**
     * The answer is set to 0 before the listener runs, so the listener already sees the timed-out
     * answer; a null listener is skipped.
     */
    public final void onTimeout() {
        this.result = 0;
        if (this.listener != null) {
            this.listener.run();
        }
    }
}

/*
 * Refresh timing state. reset stamps the base and threshold with the current elapsed-realtime
 * clock, and check compares a time with a due time.
 */
package unnamed;

import android.os.SystemClock;

/**
 * A refresh's clock: reset takes the time now as both the base and the threshold the due time is
 * checked against; done stays true once a refresh was due.
 */
public final class RefreshState {
    public boolean done;
    public long baseTime;
    public long threshold;

    public final void reset() {
        long now = SystemClock.elapsedRealtime();
        baseTime = now;
        threshold = now;
    }

    /** Whether the due time is still ahead of the given time. */
    public final boolean check(long now, long dueTime) {
        // Example: now 900 with due 1000 gives true; equal times give false.
        return now < dueTime;
    }
}

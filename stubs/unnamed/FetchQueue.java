package unnamed;

import java.util.ArrayDeque;

/** Stand-in for the Google Mobile Ads SDK's request queue: one request at a time while started (state 1). */
public final class FetchQueue {
    public QueuedRequest current;
    public Object pending = new ArrayDeque<QueuedRequest>();
    public int state;

    /** Takes the next waiting request when none is running. */
    public final synchronized void startNext() {
        if (current == null) {
            current = (QueuedRequest) ((ArrayDeque) pending).poll();
        }
    }
}

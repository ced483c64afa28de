/*
 * A countdown value. start fixes the end time from a wall-clock now, and remaining reports the
 * full length before start.
 */
package unnamed;

/** A named countdown: how long it runs and, once started, when it ends (wall clock). */
public final class Timer {
    public long id;
    public String name;
    public long durationMs;
    public long endsAt;
    public boolean running;

    public final void start(long now) {
        endsAt = now + durationMs;
        running = true;
    }

    public final long remaining(long now) {
        // With durationMs 90000 started at 1000, remaining at 61000 is 30000, and from 91000 on it
        // stays 0.
        return running ? Math.max(0L, endsAt - now) : durationMs;
    }
}

/*
 * Holds a refresh interval and the last run time. computeNext treats a stored time of zero or less
 * as none, so stored 0 with base 500 gives 500.
 */
package unnamed;

/** When a refresh last ran and how long it holds (both in elapsed-realtime milliseconds). */
public final class RefreshConfig {
    public long lastTime;
    public final long interval;

    public RefreshConfig(long interval) {
        this.interval = interval;
    }

    /** The time the interval counts from: the stored last time, or base when none is stored yet. */
    public static long computeNext(long base, long storedLastTime) {
        return storedLastTime > 0 ? storedLastTime : base;
    }
}

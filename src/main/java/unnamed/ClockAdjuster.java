/*
 * Maps a timestamp from one time base to another.
 */
package unnamed;

/** Turns a stream's presentation timestamp into the player's time base (microseconds). */
public interface ClockAdjuster {
    long adjustTimestamp(long timestamp);
}

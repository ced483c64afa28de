/*
 * Callback taking a float time value and a long start and end time.
 */
package unnamed;

public interface FrameCallback {
    void update(float now, long startTime, long endTime);
}

/*
 * Callback that a slider calls once, with its final value, when touch tracking ends.
 */
package unnamed;

/** Told when the user lets go of a slider. */
public interface SliderTouchListener {
    void onStopTracking(int value);
}

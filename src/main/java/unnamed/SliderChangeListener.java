/*
 * Callback that a slider calls again and again, once for each intermediate value during a drag.
 */
package unnamed;

/** Told each new value while a slider is dragged. */
public interface SliderChangeListener {
    void onValueChanged(int value);
}

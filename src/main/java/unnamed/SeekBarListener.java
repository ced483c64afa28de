/*
 * Single callback that receives the integer a slider or stepper chose.
 */
package unnamed;

/** Told the new value of a settings slider or stepper (a position or an index). */
public interface SeekBarListener {
    void onOptionSelected(int value);
}

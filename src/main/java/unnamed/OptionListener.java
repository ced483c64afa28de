/*
 * Receives the chosen option's index; onSelected unwraps an OptionItem so implementers only handle
 * the index.
 */
package unnamed;

/** Told which option of a picker was chosen, by its index among the options. */
public interface OptionListener {
    void onOptionSelected(int index);

    /** An OptionPicker row's choice, told by its index. */
    default void onSelected(OptionItem item) {
        onOptionSelected(item.index);
    }
}

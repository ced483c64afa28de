/*
 * Pairs an option's label with its position, so the index travels with the label as one object.
 */
package unnamed;

/** One choice of an OptionPicker: its index among the options and its label. */
public final class OptionItem {
    public final int index;
    public final String label;

    public OptionItem(int index, String label) {
        this.index = index;
        this.label = label;
    }
}

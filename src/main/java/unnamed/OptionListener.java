package unnamed;

/** Told which option of a picker was chosen, by its index among the options. */
public interface OptionListener {
    void onOptionSelected(int index);
}

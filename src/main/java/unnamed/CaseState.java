/*
 * Pairs a text panel with the number of the chosen tool; both fields are fixed at construction.
 */
package unnamed;

/** One text tool of the panel: mode 0 upper case ... 9 reverse characters, any other reverse line order. */
public final class CaseState {
    public final TextProcessor panel;
    public final int mode;

    public CaseState(TextProcessor panel, int mode) {
        this.panel = panel;
        this.mode = mode;
    }
}

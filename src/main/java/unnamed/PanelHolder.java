/*
 * Holds one ReloadableList in a final field, set once when it is built.
 */
package unnamed;

/** A list panel whose entries are read again on the main thread (ActionTask kind 4). */
public final class PanelHolder {
    public final ReloadableList panel;

    public PanelHolder(ReloadableList panel) {
        this.panel = panel;
    }
}

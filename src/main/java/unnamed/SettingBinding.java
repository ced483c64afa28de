/*
 * Pairs a settings panel with the kind number of the slider that drives it.
 */
package unnamed;

/** A slider of a grid settings panel: kind 0 columns, 1 rows, 2 icon size, other label size. */
public final class SettingBinding {
    public final SettingsPanel panel;
    public final int kind;

    public SettingBinding(SettingsPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }
}

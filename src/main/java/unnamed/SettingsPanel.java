/*
 * Gives a slider's owner the grid config it edits and a redraw hook.
 */
package unnamed;

/** A panel of home grid settings driven by sliders (MultiHandler's default kind): refresh(true) once a drag ends saves them. */
public interface SettingsPanel {
    GridConfig getConfig();

    void refresh(boolean save);
}

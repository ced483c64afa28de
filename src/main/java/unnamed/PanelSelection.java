/*
 * Keeps a module key together with its open PopupMenu, so the chosen action acts on that module.
 */
package unnamed;

import android.widget.PopupMenu;

/**
 * The module picked in an edited control-center grid and the menu of actions open on it.
 */
public final class PanelSelection {
    public final String moduleId;
    public final PopupMenu menu;

    public PanelSelection(String moduleId, PopupMenu menu) {
        this.moduleId = moduleId;
        this.menu = menu;
    }
}

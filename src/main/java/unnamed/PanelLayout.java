/*
 * Pairs the ordered module list with the removed keys; both lists are stored as given, so changes
 * made through these fields reach whoever passed them in.
 */
package unnamed;

import java.util.ArrayList;

/**
 * One state of the control center: the modules shown, in order and with their sizes, and the
 * modules the user removed, which the edit bar offers to add again.
 */
public final class PanelLayout {
    public final ArrayList<PanelItem> items;
    public final ArrayList<String> tiles;

    public PanelLayout(ArrayList<PanelItem> items, ArrayList<String> tiles) {
        this.items = items;
        this.tiles = tiles;
    }
}

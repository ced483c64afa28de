/*
 * An immutable pair of a page number and an item list; the list is the one passed in, not a copy.
 */
package unnamed;

import desktop.Entity.ViewItem;

import java.util.ArrayList;

/** Items made ready for a desktop page (their icons loaded), handed to an ItemCallback. */
public final class ItemEvent {
    public final int page;
    public final ArrayList<ViewItem> items;

    public ItemEvent(int page, ArrayList<ViewItem> items) {
        this.page = page;
        this.items = items;
    }
}

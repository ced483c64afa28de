/*
 * A plain holder whose id, title and description resources are fixed at construction. entries
 * starts empty and is mutable, so catalog entries are added after construction.
 */
package unnamed;

import java.util.ArrayList;

/** A tile of the widget picker's launcher tab: a kind of widget (clock, weather, ...) and its catalog entries. */
public final class WidgetCategory {

    public final int id;
    public final int titleRes;
    public final int descRes;
    public final ArrayList<WidgetEntry> entries = new ArrayList<>();

    public WidgetCategory(int id, int titleRes, int descRes) {
        this.id = id;
        this.titleRes = titleRes;
        this.descRes = descRes;
    }
}

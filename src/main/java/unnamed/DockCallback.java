/*
 * Takes the item out of a copy of the dock's list, hands the copy back to the dock and saves it;
 * it does nothing when there is no dock or no item.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.dock.HomeDock;

import java.util.ArrayList;

/** A dock icon dragged onto a home page leaves the dock once it is placed there; the dock is saved. */
public final class DockCallback implements Runnable {
    public final MainActivity activity;
    public final DockItem item;

    public DockCallback(MainActivity activity, DockItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void run() {
        HomeDock dock = this.activity.homeDock;
        if (dock == null || this.item == null) {
            return;
        }
        // The dock's list is copied so that it changes only through setItems.
        ArrayList<DockItem> items = new ArrayList<>(dock.getItems());
        // remove matches by equals, which DockItem does not override, so only the very same
        // instance is removed; if it is not there, nothing is set or saved.
        if (items.remove(this.item)) {
            dock.setItems(items);
            DockStorage.save(this.activity, items);
        }
    }
}

/*
 * Applies a list of dock items to the activity's dock on the UI thread. It either replaces the
 * dock's items or appends the ones the dock lacks.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.dock.HomeDock;

import java.util.ArrayList;
import java.util.List;

/**
 * Dock changes made on the main thread: kind 0 shows the saved (or default) dock entries, kind 1
 * adds pinned shortcut requests not already in the dock, at its end, and saves the dock.
 */
public final class DockUpdate implements Runnable {
    public final MainActivity activity;
    public final List items;
    public final byte kind;

    public DockUpdate(MainActivity activity, List items, byte kind) {
        this.activity = activity;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // Only kind 1 re-posts itself when it runs off the main thread; kind 0 runs on whichever
        // thread calls it.
        if (this.kind == 1 && android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            activity.runOnUiThread(this);
            return;
        }
        HomeDock dock = activity.homeDock;
        // A missing dock or a destroyed activity drops the update.
        if (dock == null || activity.isDestroyed()) {
            return;
        }
        if (this.kind == 0) {
            // The list is copied, so later changes to the caller's list do not reach the dock; its
            // elements must be DockItems.
            dock.setItems(new ArrayList<DockItem>((List<DockItem>) this.items));
            return;
        }
        boolean added = false;
        for (Object o : this.items) {
            DockItem item = (DockItem) o;
            // Each new item is appended at the current end, so new items keep their order; items
            // the dock already has, as containsItem judges them, are skipped.
            if (!dock.containsItem(item) && dock.addItem(item, dock.getItems().size())) {
                added = true;
            }
        }
        // The dock is saved only when at least one add succeeded.
        if (added) {
            DockStorage.save(activity, new ArrayList<>(dock.getItems()));
        }
    }
}

/*
 * Any kind other than 1 takes the move path. It reads and clears the dock's pendingIndex, moves
 * liftedItem within itemList in place, then re-binds each existing slot view to the item now at
 * its position.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.calroro.maclauncher.dock.HomeDock;

import java.util.ArrayList;

/**
 * Posted work of the dock. Kind 0: the hovered reorder after its delay, moving the lifted item to
 * pendingIndex (saved when the drag ends). Kind 1: rebuild after the slot count changed in layout.
 */
public final class DockRunnable implements Runnable {

    public final HomeDock dock;
    public final byte kind;

    public DockRunnable(HomeDock dock, byte kind) {
        this.dock = dock;
        this.kind = kind;
    }

    @Override
    public final void run() {
        HomeDock dock = this.dock;
        if (kind == 1) {
            dock.rebuildViews();
            return;
        }
        int to = dock.pendingIndex;
        // Cleared first, so the move is applied at most once, even when the code returns early
        // below.
        dock.pendingIndex = -1;
        DockItem lifted = dock.liftedItem;
        if (lifted == null || to < 0) {
            return;
        }
        int from = dock.indexOfItem(lifted);
        ArrayList<DockItem> items = dock.itemList;
        // Nothing happens if the lifted item is no longer in the list, is already at the target,
        // or the target is past the end.
        if (from < 0 || from == to || to >= items.size()) {
            return;
        }
        // Removing first shifts the later items down: with A, B, C, D, moving from 0 to 2 gives B,
        // C, A, D, so A ends at index 2.
        items.add(to, items.remove(from));
        // The slots are re-bound in place instead of rebuilt: the finger is still down on the
        // lifted item's slot, and removing that view would cancel the drag.
        for (int i = 0; i < items.size(); i++) {
            // A position without a slot view is skipped.
            ImageView iconView = dock.getIconViewAt(i);
            if (iconView == null) continue;
            DockItem item = items.get(i);
            if (dock.host != null) {
                dock.host.bindIcon(item, iconView);
            }
            // Without a label, the title PrefsReader gives for the package is read out.
            iconView.setContentDescription(item.label != null ? item.label : PrefsReader.getTitle(item.packageName));
            iconView.clearAnimation();
            // Every slot that matches the lifted item by sameAs stays hidden; for a built-in tile
            // that means any slot of the same type.
            iconView.setVisibility(item.sameAs(lifted) ? View.INVISIBLE : View.VISIBLE);
        }
    }
}

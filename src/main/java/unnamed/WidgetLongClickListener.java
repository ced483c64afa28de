/*
 * Long-click handler that tears down an item context menu. It removes the menu container's views
 * and has the home view hide the menu. A payload that is an ItemCallback is dismissed as well.
 */
package unnamed;

import android.view.View;

/** A long press on a folder's menu (ItemContextMenu; kind 0 inside a folder, 1 on the page) closes it. */
public final class WidgetLongClickListener implements View.OnLongClickListener {
    public final ItemContextMenu menu;
    public final byte kind;

    public WidgetLongClickListener(ItemContextMenu menu, byte kind) {
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View v) {
        menu.menuContainer.removeAllViews();
        menu.homeView.hideContextMenu();
        if (menu.payload instanceof ItemCallback) {
            ((ItemCallback) menu.payload).dismiss();
        }
        // Returning true consumes the long press.
        return true;
    }
}

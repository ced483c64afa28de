/*
 * Binds one ViewItem to a shared ItemOptionsMenu. Each new listener sets the menu's single item
 * field, so the last one made wins. The tap sets it again, so the menu acts on this listener's
 * item.
 */
package unnamed;

import android.view.View;

import desktop.Entity.ViewItem;

/** A tap on a system icon's (kind 16) or widget's (kind 15) menu: the menu takes the item and handles the row. */
public final class ItemOptionClickListener implements View.OnClickListener {
    public final ItemOptionsMenu menu;
    public final ViewItem item;
    public final byte kind;

    public ItemOptionClickListener(ItemOptionsMenu menu, ViewItem item, byte kind) {
        this.menu = menu;
        this.item = item;
        this.kind = kind;
        menu.item = item;
    }

    @Override
    public final void onClick(View v) {
        menu.item = item;
        menu.onClick(v);
    }
}

/*
 * Sends a tap on an icon's menu row to the shared menu, after pointing that menu at this
 * listener's item.
 */
package unnamed;

import android.view.View;

import desktop.Entity.ViewItem;

/** A tap on a file or shortcut icon's menu (kind 0 inside a folder, 1 on the page): the menu takes the item and handles the row. */
public final class ShortcutClickListener implements View.OnClickListener {
    public final ShortcutMenu menu;
    public final ViewItem item;
    public final byte kind;

    public ShortcutClickListener(ShortcutMenu menu, ViewItem item, byte kind) {
        this.menu = menu;
        this.item = item;
        this.kind = kind;
        // The menu is pointed at the item straight away, so it has a target even before the first
        // tap.
        menu.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Several listeners can share one menu, so the item is set again on every tap; without
        // this the menu would act on whichever item was set last.
        menu.item = item;
        menu.onClick(v);
    }
}

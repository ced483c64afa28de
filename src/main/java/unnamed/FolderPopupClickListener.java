/*
 * Points the shared app menu at this listener's item and lets the menu handle the tapped row.
 */
package unnamed;

import android.view.View;

import desktop.Entity.ViewItem;

/** A tap on an app icon's menu (kind 0 on the page, 1 inside a folder): the menu takes the item and handles the row. */
public final class FolderPopupClickListener implements View.OnClickListener {
    public final AppContextMenu menu;
    public final ViewItem item;
    public final byte kind;

    public FolderPopupClickListener(AppContextMenu menu, ViewItem item, byte kind) {
        this.menu = menu;
        this.item = item;
        this.kind = kind;
        // Every listener built for the same menu overwrites this field, so the last one built wins
        // until a tap.
        menu.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Set again on each tap, so the menu acts on this listener's item and not on the last one
        // built.
        menu.item = item;
        menu.onClick(v);
    }
}

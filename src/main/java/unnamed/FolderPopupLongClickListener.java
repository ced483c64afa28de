/*
 * Passes a long press on the app menu to the menu itself.
 */
package unnamed;

import android.view.View;

/** A long press on an app icon's menu (kind 1 on the page, 0 inside a folder) closes it. */
public final class FolderPopupLongClickListener implements View.OnLongClickListener {
    public final AppContextMenu menu;
    public final byte kind;

    public FolderPopupLongClickListener(AppContextMenu menu, byte kind) {
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View v) {
        // The menu's result decides whether the press is consumed.
        return menu.onLongClick(v);
    }
}

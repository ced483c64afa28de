/*
 * Sends a long press on an icon's menu to the shared menu.
 */
package unnamed;

import android.view.View;

/** A long press on a file or shortcut icon's menu (kind 0 inside a folder, 1 on the page) closes it. */
public final class ShortcutLongClickListener implements View.OnLongClickListener {
    public final ShortcutMenu menu;
    public final byte kind;

    public ShortcutLongClickListener(ShortcutMenu menu, byte kind) {
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View v) {
        // The menu's return value tells Android whether the long press was handled.
        return menu.onLongClick(v);
    }
}

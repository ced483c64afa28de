/*
 * Two callbacks from a menu panel's presenter; onMenuOpened hands a boolean result back to the
 * presenter.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/** A menu panel's presenter callback: the panel's menu closed (closeAll for the whole tree), or a submenu opened. */
public interface MenuCallback {
    void onMenuItemSelected(MenuBuilder menu, boolean closeAll);

    boolean onMenuOpened(MenuBuilder subMenu);
}

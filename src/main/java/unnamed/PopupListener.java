/*
 * Each call carries the MenuBuilder itself, so one listener can serve several menus.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/** A menu's own callback: an item chosen, or the menu closed. */
public interface PopupListener {
    boolean onNavigationItemSelected(MenuBuilder menu, MenuItem item);

    void onMenuClosed(MenuBuilder menu);
}

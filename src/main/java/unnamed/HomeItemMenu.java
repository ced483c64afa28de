/*
 * Subclasses supply perform. A caller sets item, calls addRows with parallel label and icon
 * resource arrays, and shows menuView. A row tap always closes the menu first, then runs perform
 * with the row's index, but only while item is set. removeItem writes the item's new state off the
 * UI thread.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.MenuItem;
import desktop.Entity.ViewItem;

import java.util.ArrayList;

/**
 * A home item's long-press menu (the contex_menu popup): one row per action, a row's tag is its
 * action. A tap on a row closes the menu (and tells the callback, inside a folder) before the
 * action runs.
 */
public abstract class HomeItemMenu implements View.OnClickListener, View.OnLongClickListener {
    public final MainActivity activity;
    public final HomeScreenView homeView;
    public final ItemCallback callback;
    public final View menuView;
    public final LinearLayout menuContainer;
    public final TextView itemLabel;
    public ViewItem item;

    public HomeItemMenu(MainActivity activity, HomeScreenView homeView, ItemCallback callback) {
        this.activity = activity;
        this.homeView = homeView;
        this.callback = callback;
        // Inflated without a parent, so the caller decides where menuView is attached.
        this.menuView = LayoutInflater.from(activity).inflate(R.layout.contex_menu, null, false);
        this.menuContainer = (LinearLayout) menuView.findViewById(R.id.menu_container);
        this.itemLabel = (TextView) menuView.findViewById(R.id.item_lable);
        // Clears whatever rows the layout ships with, so addRows starts from an empty container.
        menuContainer.removeAllViews();
    }

    /** Adds one row per label, tagged 0, 1, 2 ... in order. */
    public final void addRows(int[] labels, int[] icons) {
        ArrayList<MenuItem> items = new ArrayList<>();
        // icons must be at least as long as labels, or icons[i] throws
        // ArrayIndexOutOfBoundsException. For three labels, order is {0, 1, 2}, passed as a single
        // group.
        int[] order = new int[labels.length];
        for (int i = 0; i < labels.length; i++) {
            MenuItem menuItem = new MenuItem();
            menuItem.label = activity.getString(labels[i]);
            menuItem.icon = icons[i];
            items.add(menuItem);
            order[i] = i;
        }
        MenuHelper.addRows(menuContainer, items, null, new int[][]{order}, this);
    }

    @Override
    public final void onClick(View v) {
        // Closing comes first, so the menu is gone even when the tag is not an Integer or no item
        // is set.
        close();
        if (v.getTag() instanceof Integer && item != null) {
            perform((Integer) v.getTag());
        }
    }

    /** A long press on the menu only closes it. */
    @Override
    public final boolean onLongClick(View v) {
        close();
        return true;
    }

    public final void close() {
        menuContainer.removeAllViews();
        homeView.hideContextMenu();
        if (callback != null) {
            callback.dismiss();
        }
    }

    /**
     * The item leaves its page (with the removal effect). On a page its row becomes the cell's empty
     * slot, as the page keeps one row a cell (an item put there later takes it over); in a folder
     * the row goes.
     */
    public final void removeItem() {
        // Copied to a local so the background work below uses this item even if item is reassigned
        // before the thread runs.
        ViewItem removed = item;
        homeView.removeWithEffect(removed);
        // For a page item, the fields are cleared in memory first, then saved by ActionTask3 kind
        // 25 on its own thread.
        if ("Desktop".equals(removed.parentFolder)) {
            removed.type = "AppEmpty";
            removed.label = null;
            removed.pkg = null;
            new Thread(new ActionTask3(removed, (byte) 25)).start();
            return;
        }
        new Thread(() -> FileExplorerApp.getDatabase().getViewItemDao().deleteItem(removed)).start();
    }

    public abstract void perform(int action);
}

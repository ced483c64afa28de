/*
 * Places an app dropped on a home page once its home item is ready. The caller fills in the
 * activity, the page view and the drop point before the item arrives. The work is switched to the
 * main thread, the point is turned into the nearest cell, and the item is put down there. If the
 * page did not take the item, the user is told there is no space.
 */
package unnamed;

import android.view.View;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

/**
 * Where a drawer app dragged out of the start menu (AppDragTouchListener) was let go: its home
 * page and the point in that page's coordinates. Given the app's home item (MainActivity.deliverAppItem),
 * it takes the cell nearest the point, else the page's first free place, and is saved there; a
 * full page leaves it out.
 */
public final class ShortcutPlacement implements ViewItemCallback {
    /**
     * These fields must be set before onItemReady runs. The page view has to be a HomeScreenView.
     */
    public MainActivity activity;
    public View desktopView;
    public float x;
    public float y;

    @Override
    public final void onItemReady(ViewItem item) {
        // The item can be delivered on another thread, and views can only be changed on the main
        // thread.
        this.activity.runOnUiThread(() -> {
            HomeScreenView page = (HomeScreenView) this.desktopView;
            DesktopItem added = DesktopItem.fromViewItem(item);
            // The drop point is in the page's own pixels, so it is turned into a cell by that
            // page's grid.
            page.placeItem(added, page.getGrid().pixelToNearestCell(this.x, this.y));
            // The page's item list is checked afterwards to learn whether the item was placed.
            if (!page.items.contains(added)) {
                ToastUtils.makeText(this.activity, R.string.no_space_on_desktop, 0).show();
            }
        });
    }
}

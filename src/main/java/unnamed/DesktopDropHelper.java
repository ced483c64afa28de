/*
 * Places a dragged row on a page at once on the calling thread, then hands the database move to
 * finish on a background task. A failed placement is reported through finish.noRemove and saves
 * nothing.
 */
package unnamed;

import android.app.Activity;

import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

/**
 * An item dragged out of an open folder and dropped on the page (HomeFolderView): it takes the
 * cell nearest the drop point (x, y in the page's coordinates), else the page's first free place;
 * its row is then moved out of the folder by finish, off the main thread, and placed runs once it
 * is saved. A full page keeps the item in its folder.
 */
public final class DesktopDropHelper {
    private DesktopDropHelper() {
    }

    public static void dropOnDesktop(HomeScreenView page, ViewItem row, float x, float y, Runnable placed, DropFinishCallback finish) {
        DesktopItem item = DesktopItem.fromViewItem(row);
        // The drop point is snapped to the nearest cell, which placeItem may not be able to use.
        CellRect cell = page.getGrid().pixelToNearestCell(x, y);
        DesktopItem replaced = page.placeItem(item, cell);
        // Whether the item is in page.items after placeItem is the test for a full page.
        if (!page.items.contains(item)) {
            ToastUtils.makeText(finish.host, R.string.no_space_on_desktop, 0).show();
            // The drop is reported as not done, and nothing is written.
            finish.noRemove.complete(false);
            return;
        }
        // finish receives its inputs as fields, so they must all be set before it is handed to
        // TaskRunner.
        finish.page = page;
        finish.item = item;
        finish.replaced = replaced;
        finish.placed = placed;
        TaskRunner.execute(finish);
    }

    /** The activity a page belongs to, null when it has none. */
    public static Activity findActivity(HomeScreenView page) {
        return FullScreenContentCallback.getActivity(page);
    }
}

/*
 * place turns a drop point into the nearest cell and lets the page put the item there. If that
 * displaced a stored slot, the item takes the slot's id and its stored row is rewritten on the
 * launcher executor. When the page still does not hold the item, addItemToPlaceholder is tried
 * instead. updatePosition reads and writes the item's row through the DAO directly.
 */
package unnamed;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.home.HomeScreenView;

import desktop.Entity.ViewItem;

import java.util.List;

/** Puts an item dropped on a home page at the cell under the drop point (a point in the page's pixels). */
public final class GridLayoutUtil {
    /**
     * The item takes the nearest cell, or the page's first free place when that one is taken;
     * onPlaced runs once it is on the page.
     */
    public static boolean place(HomeScreenView page, ViewItem item, float cellX, float cellY, Object anchor, Runnable onPlaced) {
        DesktopItem added = DesktopItem.fromViewItem(item);
        // The page number comes from the ViewItem, not from the page argument.
        added.page = item.pageNo;
        // The drop point comes in the page's own pixels (HomeItemPlacer takes off the page's place
        // on screen and its scale); the cell under it is the grid's.
        CellRect cell = page.grid.pixelToNearestCell(cellX, cellY);
        DesktopItem replaced = page.placeItem(added, cell);
        // The item takes the empty slot's stored row (its cell and id), as addItemToPlaceholder does.
        if (replaced != null && replaced.id >= 0 && page.items.contains(added)) {
            added.id = replaced.id;
            LauncherItemUtils.executor.execute(() -> {
                List<DesktopItemRow> rows = FileExplorerApp.getDatabase().getViewItemDao().findById((int) added.id);
                // The row is rewritten from the ViewItem in the background; a missing row is left
                // alone.
                if (!rows.isEmpty()) LauncherItemUtils.updateDbItem(rows.get(0), item);
            });
        }
        // Short-circuit: the placeholder fallback runs only when placeItem did not add the item.
        boolean placed = page.items.contains(added) || page.addItemToPlaceholder(item);
        if (placed && onPlaced != null) {
            onPlaced.run();
        }
        return placed;
    }

    /**
     * Moves a stored item (its ViewItemTable row, by id) to the cell x, y of page pageNo: portrait
     * sets the portrait pair (xP, yP), else the landscape one (xL, yL). An unknown id moves nothing.
     */
    public static void updatePosition(long id, int pageNo, int x, int y, boolean portrait) {
        ViewItemDao dao = FileExplorerApp.getDatabase().getViewItemDao();
        // The id is narrowed to an int for the lookup.
        List<DesktopItemRow> rows = dao.findById((int) id);
        if (rows.isEmpty()) {
            return;
        }
        DesktopItemRow row = rows.get(0);
        row.pageNo = pageNo;
        // Only one orientation's pair changes; the other keeps its stored cell.
        if (portrait) {
            row.xP = x;
            row.yP = y;
        } else {
            row.xL = x;
            row.yL = y;
        }
        dao.update(row);
    }
}

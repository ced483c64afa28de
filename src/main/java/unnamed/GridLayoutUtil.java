package unnamed;

import com.calroro.maclauncher.home.HomeScreenView;

import desktop.Entity.ViewItem;

/** Puts an item dropped on a home page at the cell under the drop point (cells counted from the grid's corner). */
public final class GridLayoutUtil {
    /**
     * The item takes the nearest cell, or the page's first free place when that one is taken;
     * onPlaced runs once it is on the page.
     */
    public static boolean place(HomeScreenView page, ViewItem item, float cellX, float cellY, Object anchor, Runnable onPlaced) {
        int col = Math.max(0, Math.round(cellX));
        int row = Math.max(0, Math.round(cellY));
        DesktopItem added = DesktopItem.fromViewItem(item);
        added.page = item.pageNo;
        CellRect cell = new CellRect(Math.min(row, Math.max(0, page.grid.rows - 1)), Math.min(col, Math.max(0, page.grid.columns - 1)), 1, 1);
        page.placeItem(added, cell);
        boolean placed = page.items.contains(added) || page.addItemToPlaceholder(item);
        if (placed && onPlaced != null) {
            onPlaced.run();
        }
        return placed;
    }
}

/*
 * Sorts a page's DesktopItems: placed items come first, ordered by their cell's grid index.
 * Unplaced items compare equal, so a stable sort keeps their order.
 */
package unnamed;

import com.calroro.maclauncher.home.HomeScreenView;

import java.util.Comparator;

/**
 * Order of a page's item list (kind 2): by the index of each item's cell on the page's grid,
 * items without a cell last. itemAt and rebuildViews rely on this order.
 */
public final class ItemOrder implements Comparator<DesktopItem> {

    public final HomeScreenView page;
    public final byte kind;

    public ItemOrder(HomeScreenView page, byte kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final int compare(DesktopItem a, DesktopItem b) {
        boolean placedA = a.cell.isPlaced(), placedB = b.cell.isPlaced();
        if (placedA != placedB) {
            return placedA ? -1 : 1;
        }
        if (!placedA) {
            // Both are unplaced, so they count as equal and no grid index is asked for a cell that
            // has none.
            return 0;
        }
        GridMetrics grid = page.grid;
        return Integer.compare(grid.cellToIndex(a.cell), grid.cellToIndex(b.cell));
    }
}

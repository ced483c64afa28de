/*
 * Static helpers that size a cell-placed widget, move it onto a cell range and push other grid
 * items out of its way. isGridWidget and isValid say whether these rules apply; aspectRatio and
 * spanFor give a span. placeAt writes the new cell and dp size straight into the DesktopItem.
 * resolveOverlaps then reads widget.cell to clear that range, and relayoutWidget pushes the result
 * to the view and to storage, so both must run after placeAt. Nothing is cached between calls.
 */
package unnamed;

import android.view.View;

import com.calroro.maclauncher.home.HomeScreenView;

import java.util.List;

/**
 * Size and place rules for a widget that sits in the page's cells (a grid widget) rather than at a
 * pixel position: its span from its shape, its cells, and moving items out of its way.
 */
public final class WidgetLayoutUtils {

    /** A widget kept in cells: a widget type whose place is a cell range, not a pixel position. */
    public static boolean isGridWidget(DesktopItem widget) {
        return !widget.hasPixelBounds() && widget.cell.isPlaced();
    }

    /** The grid is measured. */
    public static boolean isValid(GridMetrics grid) {
        return grid != null && grid.columns > 0 && grid.rows > 0 && grid.cellWidth > 0 && grid.cellHeight > 0;
    }

    /** Width over height of the widget's size (1 when it has none). */
    public static float aspectRatio(DesktopItem widget) {
        // Example: 200 by 100 dp gives 2.0. A zero or negative side falls back to a square ratio
        // of 1.
        return widget.widthDp > 0 && widget.heightDp > 0 ? (float) widget.widthDp / widget.heightDp : 1f;
    }

    /**
     * The default span {columns, rows}: baseRows rows and the columns that keep the shape
     * (suggested, else rows times ratio), each within the grid.
     */
    public static int[] spanFor(int suggestedColumns, int baseRows, float ratio, GridMetrics grid) {
        // Example: with no suggestion, baseRows 2 and ratio 1.6 give round(3.2)=3 columns, which a
        // 2-column grid clamps to 2. Both sides stay at least 1 even when the grid is smaller.
        int columns = suggestedColumns > 0 ? suggestedColumns : Math.round(baseRows * ratio);
        columns = Math.max(1, Math.min(columns, grid.columns));
        int rows = Math.max(1, Math.min(baseRows, grid.rows));
        return new int[]{columns, rows};
    }

    /** The widget's cells. */
    public static CellRect cellRectOf(DesktopItem widget, GridMetrics grid, float density) {
        return widget.cell;
    }

    /** Puts the widget on the target cells with the span; true when that changed its place or size. */
    public static boolean placeAt(DesktopItem widget, GridMetrics grid, CellRect target, int columns, int rows, float density) {
        CellRect placed = new CellRect(target.row, target.col, columns, rows);
        // The same cell and span means nothing changes, so this returns false without touching the
        // dp size.
        if (placed.equals(widget.cell)) {
            return false;
        }
        widget.cell = placed;
        // The dp size is derived from pixel cell sizes. Example: 3 columns of 120 px at density
        // 2.0 give round(180.0)=180 dp wide.
        widget.widthDp = Math.round(columns * grid.cellWidth / density);
        widget.heightDp = Math.round(rows * grid.cellHeight / density);
        return true;
    }

    /** Moves each grid item the widget now covers to the first free cells; true when any moved. */
    public static boolean resolveOverlaps(DesktopItem widget, List<DesktopItem> items, GridMetrics grid, float density) {
        // First pass marks the widget's cells and every other placed item that does not overlap
        // it. The items about to move are left unmarked, so they never block their own new spot.
        boolean[][] occupied = new boolean[grid.rows][grid.columns];
        HomeScreenView.markOccupied(occupied, widget.cell);
        for (int i = 0; i < items.size(); i++) {
            DesktopItem other = items.get(i);
            if (other != widget && other.cell.isPlaced() && !other.cell.overlaps(widget.cell)) {
                HomeScreenView.markOccupied(occupied, other.cell);
            }
        }
        boolean moved = false;
        for (int i = 0; i < items.size(); i++) {
            DesktopItem other = items.get(i);
            // Second pass moves only placed items that overlap the widget. Each new spot is marked
            // at once, so two moved items never land on the same cells.
            if (other == widget || !other.cell.isPlaced() || !other.cell.overlaps(widget.cell)) {
                continue;
            }
            CellRect free = HomeScreenView.findFreeCell(occupied, other.cell.colSpan, other.cell.rowSpan);
            // When no free range fits, the item stays where it overlaps and does not count as
            // moved.
            if (free != null) {
                other.cell = free.withSpan(other.cell.colSpan, other.cell.rowSpan);
                HomeScreenView.markOccupied(occupied, other.cell);
                moved = true;
            }
        }
        return moved;
    }

    /** Lays the widget's view out again at its new place and size and saves it. */
    public static void relayoutWidget(HomeScreenView home, DesktopItem widget) {
        WidgetHost host = home.getWidgetHost();
        View view = host.getView(widget);
        if (view != null) {
            host.layoutWidgetView(widget, view, true);
        }
        home.saveItem(widget);
        home.requestLayout();
    }
}

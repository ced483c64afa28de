/*
 * Sorts cells by squared on-screen distance from a fixed origin cell, measured with the page's
 * grid metrics read at each compare, with readingOrder breaking ties so the order is total and
 * repeatable.
 */
package unnamed;

import com.calroro.maclauncher.home.HomeScreenView;

import java.util.Comparator;

/**
 * Orders a page's cells by their distance from origin, nearest first, so displaced items move as
 * little as they can; equal distances keep reading order.
 */
public final class CellDistanceComparator implements Comparator<CellRect> {

    public final HomeScreenView page;
    public final CellRect origin;

    public CellDistanceComparator(HomeScreenView page, CellRect origin) {
        this.page = page;
        this.origin = origin;
    }

    @Override
    public final int compare(CellRect a, CellRect b) {
        int byDistance = Long.compare(distance(a), distance(b));
        return byDistance != 0 ? byDistance : CellComparator.readingOrder(a, b);
    }

    /** Squared distance on screen, so rows and columns weigh by the page's cell pitch. */
    private long distance(CellRect cell) {
        GridMetrics grid = page.grid;
        // Row and column offsets are widened to long before squaring so large pages cannot
        // overflow int; for example 2 rows down with cellHeight 100 and gap 10 gives dy 220 and dy
        // squared 48400.
        long dy = (long) (cell.row - origin.row) * (grid.cellHeight + grid.gap);
        long dx = (long) (cell.col - origin.col) * (grid.cellWidth + grid.gap);
        return dx * dx + dy * dy;
    }
}

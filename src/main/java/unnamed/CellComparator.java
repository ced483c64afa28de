/*
 * One comparator class serves several sorts of a home page, with kind choosing the rule, and every
 * rule ends in readingOrder. Kind 10 expects CellRect arguments and every other kind DesktopItem,
 * so the kind must match what is being sorted.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orderings of a home page's cells and items. Kind 10: cells in reading order (row, then
 * column). Kind 7: items by their cell in reading order, items without a cell last. Kind 8: the
 * same for grid items being re-packed; kind 6 is its reverse. Kind 9: larger blocks first, then
 * reading order, so items that are harder to fit get a spot first.
 */
public final class CellComparator implements Comparator<Object> {

    public final byte kind;

    public CellComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 10:
                return readingOrder((CellRect) a, (CellRect) b);
            case 6:
                // The arguments are swapped, which reverses readingOrder fully, so unplaced cells
                // come first here.
                return readingOrder(((DesktopItem) b).cell, ((DesktopItem) a).cell);
            case 9: {
                CellRect ca = ((DesktopItem) a).cell, cb = ((DesktopItem) b).cell;
                // b's area is taken first so larger areas sort earlier; for example a 2x2 item
                // (area 4) comes before a 1x3 item (area 3), and equal areas fall back to reading
                // order.
                int byArea = Integer.compare(cb.colSpan * cb.rowSpan, ca.colSpan * ca.rowSpan);
                return byArea != 0 ? byArea : readingOrder(ca, cb);
            }
            default:
                // Kinds 7 and 8, and any other kind, use this plain order.
                return readingOrder(((DesktopItem) a).cell, ((DesktopItem) b).cell);
        }
    }

    /** Placed cells by row, then column; unplaced cells after them. */
    public static int readingOrder(CellRect a, CellRect b) {
        // Two unplaced cells fall through to the row and column compare as well.
        if (a.isPlaced() != b.isPlaced()) {
            return a.isPlaced() ? -1 : 1;
        }
        int byRow = Integer.compare(a.row, b.row);
        return byRow != 0 ? byRow : Integer.compare(a.col, b.col);
    }
}

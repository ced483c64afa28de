/*
 * Immutable block of cells with value equality, used to place, test and sort home page items.
 * covers and overlaps use half-open ranges, so a block at row 1 spanning 2 rows covers rows 1 and
 * 2 but not row 3.
 */
package unnamed;

/**
 * A block of cells on a home page: top-left row and col, and how many columns and rows it spans.
 * A negative row or col means the item has no cell yet (EMPTY).
 */
public final class CellRect {

    /**
     * Shared marker for no cell; its 1x1 span keeps isValid true while isPlaced is false.
     */
    public static final CellRect EMPTY = new CellRect(-1, -1, 1, 1);

    public final int row;
    public final int col;
    public final int colSpan;
    public final int rowSpan;

    public CellRect(int row, int col, int colSpan, int rowSpan) {
        this.row = row;
        this.col = col;
        this.colSpan = colSpan;
        this.rowSpan = rowSpan;
    }

    /** Spans of at least one cell each way. */
    public final boolean isValid() {
        return colSpan > 0 && rowSpan > 0;
    }

    /** Has a cell on the grid. */
    public final boolean isPlaced() {
        return row >= 0 && col >= 0;
    }

    public final boolean covers(int r, int c) {
        return r >= row && r < row + rowSpan && c >= col && c < col + colSpan;
    }

    public final boolean overlaps(CellRect other) {
        // Half-open test on both axes, so blocks that only touch do not overlap; for example col 0
        // span 2 and col 2 span 1 give false. A null other also gives false.
        return other != null && row < other.row + other.rowSpan && other.row < row + rowSpan
                && col < other.col + other.colSpan && other.col < col + colSpan;
    }

    /** The same top-left cell with other spans. */
    public final CellRect withSpan(int colSpan, int rowSpan) {
        // Returns a new block; the receiver is unchanged.
        return new CellRect(row, col, colSpan, rowSpan);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CellRect)) return false;
        CellRect other = (CellRect) o;
        return row == other.row && col == other.col && colSpan == other.colSpan && rowSpan == other.rowSpan;
    }

    @Override
    public final int hashCode() {
        // Mixes all four fields with the factor 31, using the same fields as equals so equal
        // blocks hash alike.
        return ((row * 31 + col) * 31 + colSpan) * 31 + rowSpan;
    }

    @Override
    public final String toString() {
        return "CellRect(" + row + "," + col + " " + colSpan + "x" + rowSpan + ")";
    }
}

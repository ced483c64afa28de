/*
 * A plain mutable holder; all four ints start at 0 until set.
 */
package unnamed;

/** The home grid a settings panel shows: columns, rows, icon size and label size. */
public final class GridConfig {
    public int columnCount;
    public int rowCount;
    public int iconSize;
    public int labelSize;
}

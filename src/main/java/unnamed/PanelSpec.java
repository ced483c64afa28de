/*
 * Describes one kind of module and works out the sizes it may take for a given grid width. Its own
 * sizes are returned unchanged. Otherwise sizesFor takes the first sizeCount standard sizes for
 * its zone, at least one, and narrows each to the grid width.
 */
package unnamed;

/**
 * What a control-center module may be: its zone (2 puts it in the slider grid, anything else in
 * the tile grid), how many of the standard sizes it offers, whether it can be removed, and its
 * own sizes ({columns, rows} each) when the standard ones do not fit it. The first size is the
 * one a module starts with.
 */
public final class PanelSpec {
    public static final int ZONE_SLIDERS = 2;
    // Tiles grow from one cell to a wide cell to a square block.
    public static final int[][] TILE_SIZES = {{1, 1}, {2, 1}, {2, 2}};

    public final int zone;
    public final int sizeCount;
    public final boolean removable;
    public final int[][] sizes;

    public PanelSpec(int zone, int sizeCount, boolean removable, int[][] sizes) {
        this.zone = zone;
        this.sizeCount = sizeCount;
        this.removable = removable;
        this.sizes = sizes;
    }

    /**
     * The sizes the module can take in a grid of the given width. A slider spans the whole width,
     * then half of it.
     */
    public final int[][] sizesFor(int columns) {
        if (this.sizes != null) {
            // The spec's own array is returned itself, not a copy, so every caller shares it.
            return this.sizes;
        }
        // For example, a slider in a 4-column grid gets {4,1} and then {2,1}; in a 1-column grid
        // both become {1,1}.
        int[][] standard = this.zone == ZONE_SLIDERS ? new int[][]{{columns, 1}, {Math.max(1, columns / 2), 1}} : TILE_SIZES;
        // A sizeCount of 0 or less still yields one size; a count above the number of standard
        // sizes is cut down to that number.
        int count = Math.max(1, Math.min(this.sizeCount, standard.length));
        int[][] result = new int[count][];
        for (int i = 0; i < count; i++) {
            // Only the width is narrowed: a tile with sizeCount 3 in a 1-column grid gets {1,1},
            // {1,1}, {1,2}.
            result[i] = new int[]{Math.min(columns, standard[i][0]), standard[i][1]};
        }
        return result;
    }
}

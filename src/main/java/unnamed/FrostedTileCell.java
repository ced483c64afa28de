/*
 * Static helper for the widget picker's grid, with a private constructor so it is never
 * instantiated.
 */
package unnamed;

/** Sizes of the widget picker's frosted grid tiles. */
public final class FrostedTileCell {

    private FrostedTileCell() {
    }

    /**
     * Width of one column: the screen width less the grid's side padding (paddingDp in all, in
     * dp), shared among columns. E.g. 1080px, density 2.75, 32dp, 2 columns: (1080 - 88) / 2 = 496.
     */
    public static float columnWidth(float density, float paddingDp, int widthPx, float columns) {
        // The result is in pixels and is not rounded, so the caller deals with any fractional
        // width.
        return (widthPx - paddingDp * density) / columns;
    }
}

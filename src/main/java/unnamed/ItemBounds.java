/*
 * Immutable value holding four pixel edges, given in left, top, right, bottom order.
 */
package unnamed;

/** One laid-out item's bounds in pixels, as a layout factory places it. */
public final class ItemBounds {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public ItemBounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}

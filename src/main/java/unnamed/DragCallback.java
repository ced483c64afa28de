/*
 * Wraps a touch helper callback and asks it how far to scroll while a dragged item is held past
 * the list's edge.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * How fast a list scrolls while an item is dragged past its edge: the drag's touch callback's
 * own curve (ItemTouchHelper.Callback.interpolateOutOfBoundsScroll).
 */
public final class DragCallback {
    public final ItemTouchHelper.Callback callback;

    public DragCallback(ItemTouchHelper.Callback callback) {
        this.callback = callback;
    }

    public final int interpolateScroll(RecyclerView recyclerView, int viewSize, int outOfBounds, long msSinceStart) {
        // The list's height is passed as the total size, so the curve is measured against vertical
        // scrolling; viewSize is the dragged view's size and outOfBounds is how many pixels it
        // lies past the edge.
        return this.callback.interpolateOutOfBoundsScroll(recyclerView, viewSize, outOfBounds, recyclerView.getHeight(), msSinceStart);
    }
}

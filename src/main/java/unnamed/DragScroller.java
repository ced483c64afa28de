/*
 * Holds the state of one list drag. moveIfNeeded finds the child under the dragged item's centre
 * and hands the two positions to the mover.
 */
package unnamed;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An item dragged in a list (ActionRunnable 12 scrolls the list while it is held past an edge):
 * the dragged holder, where the drag started and how far it moved, when the edge scroll began
 * (Long.MIN_VALUE: not scrolling), and the swap with the item now under it (moveIfNeeded).
 */
public final class DragScroller {
    public final RecyclerView recyclerView;
    public final DragCallback callback;
    public final ItemMover mover;
    public RecyclerView.ViewHolder selected;
    /**
     * These are where the dragged view started, in the list's coordinates, and how far it has
     * moved since.
     */
    public float startX;
    public float startY;
    public float dX;
    public float dY;
    public long scrollStartTime = Long.MIN_VALUE;
    public Rect tmpRect;
    /** The list's other scroll step, taken off while this one drives the scroll. */
    public Runnable scrollRunnable;

    public DragScroller(RecyclerView recyclerView, DragCallback callback, ItemMover mover) {
        this.recyclerView = recyclerView;
        this.callback = callback;
        this.mover = mover;
    }

    /** Moves the dragged item to the position whose view now lies under its centre. */
    public final void moveIfNeeded(RecyclerView.ViewHolder holder) {
        // The centre is the start point plus the movement plus half the size: startX 100, dX 30
        // and width 80 give x = 170.
        float x = this.startX + this.dX + holder.itemView.getWidth() / 2f;
        float y = this.startY + this.dY + holder.itemView.getHeight() / 2f;
        android.view.View under = this.recyclerView.findChildViewUnder(x, y);
        // Over a gap or outside the children, nothing moves.
        if (under == null) {
            return;
        }
        // Either position is NO_POSITION while the adapter has pending changes or the holder was
        // removed, and then no move is made.
        int from = holder.getBindingAdapterPosition();
        int to = this.recyclerView.getChildAdapterPosition(under);
        if (from != RecyclerView.NO_POSITION && to != RecyclerView.NO_POSITION && from != to) {
            // Only the two positions are picked here; the mover makes the change, and later calls
            // move the item again as its centre crosses further items.
            this.mover.move(from, to);
        }
    }

    /** Moves a list's item from one position to another (its adapter and data). */
    public interface ItemMover {
        void move(int from, int to);
    }
}

/*
 * Gives every cell left and right insets that add up to the full spacing between neighbouring
 * columns.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of 8dp around the cells of a grid with the given number of columns: the outer
 * columns get the full gap on their outer side, and each row but the first a gap above.
 */
public final class GridItemDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int spacing;

    public GridItemDecoration(Context context, int spanCount) {
        this.spanCount = spanCount;
        this.spacing = Math.round(8.0f * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed have no adapter position and get no offsets.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // Example with 3 columns and 24px: the columns get left 24, 16, 8 and right 8, 16, 24, so
        // each neighbour's right plus the next one's left is 24.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        // The first spanCount positions make up the first row.
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}

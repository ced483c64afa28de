/*
 * An item decoration that gives every row except the first a top offset.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A 4dp gap between the rows of a vertical list; the first row keeps its top edge.
 */
public final class ListItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public ListItemDecoration(Context context) {
        // 4 dp in pixels, rounded: at density 2.75 that is 11 px.
        this.spacing = Math.round(4.0f * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no offset, and neither does NO_POSITION (-1), which a view being removed
        // can report.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = spacing;
        }
    }
}

/*
 * Builds rows that scroll sideways and stacks them in a vertical column.
 */
package unnamed;

import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/** Rows of chips that scroll sideways. */
public final class ViewUtils2 {

    /** Adds a sideways-scrolling row to the column and returns the row the chips go in. */
    public static LinearLayout chipRow(LinearLayout column) {
        HorizontalScrollView scroll = new HorizontalScrollView(column.getContext());
        // Only the scroll bar is hidden; the row still scrolls by dragging.
        scroll.setHorizontalScrollBarEnabled(false);
        LinearLayout row = new LinearLayout(column.getContext());
        // The row is the scroll view's single child, and the scroll view is appended after the
        // column's existing children.
        scroll.addView(row);
        column.addView(scroll);
        return row;
    }
}

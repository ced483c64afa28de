/*
 * Builds a full-size page holding a vertical row container inside a scroll view; callers add row
 * views to rows and read or restore the scroll position through scrollView.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/** The expenses tool's page: its rows in a scroll view whose place is kept (DispatchRunnable2 kind 7 restores it). */
public final class ExpensesView extends LinearLayout {
    public final ScrollView scrollView;
    public final LinearLayout rows;

    public ExpensesView(Context context) {
        super(context);
        scrollView = new ScrollView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        // A ScrollView takes one direct child, so rows is that child and every row view goes into
        // it.
        scrollView.addView(rows);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}

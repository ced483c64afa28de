/*
 * A bottom sheet whose only content is a vertical column of rows, which callers fill with action
 * views.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A tool's sheet of actions: a row per action in rows; tapping one closes the sheet and runs it
 * (ClickDispatcher 2 to 5, kind 5 emptying the sheet first).
 */
public final class ActionSheet extends BottomSheetDialog {
    public final LinearLayout rows;

    public ActionSheet(Context context) {
        super(context);
        // rows is the whole content view, so the sheet's height follows however many rows are
        // added.
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        setContentView(rows);
    }

    /** The rows taken away, so the sheet can be filled anew. */
    public final void reset() {
        rows.removeAllViews();
    }
}

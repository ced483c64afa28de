/*
 * The constructor builds the rows at once from the prefs file app_editor. refresh can be called
 * again because it first removes every row. Each row carries its own type string in a
 * ClickDispatcher.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

/**
 * The editor tool's type choice: a row per type (R.array.tl_editor_types); a tap keeps the type
 * under "ed_type" and marks it (ClickDispatcher 1).
 */
public final class EditorTypeView extends LinearLayout {
    public final SharedPreferences prefs;

    public EditorTypeView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        this.prefs = context.getSharedPreferences("app_editor", Context.MODE_PRIVATE);
        refresh();
    }

    /** Rebuilds the rows, the kept type (the first one when none is kept) marked with a tick. */
    public final void refresh() {
        // Clearing first keeps repeated refreshes from stacking duplicate rows.
        removeAllViews();
        Context context = getContext();
        String[] types = context.getResources().getStringArray(R.array.tl_editor_types);
        String current = this.prefs.getString("ed_type", types.length > 0 ? types[0] : "");
        // 12 dp converted to pixels, e.g. 24 px at density 2, used on all four sides.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.getResources().getDisplayMetrics());
        for (String type : types) {
            TextView row = new TextView(context);
            row.setPadding(pad, pad, pad, pad);
            row.setText(type.equals(current) ? "\u2713 " + type : type);
            // Selection follows the same comparison as the tick, so exactly the rows showing a
            // tick are selected.
            row.setSelected(type.equals(current));
            row.setOnClickListener(new ClickDispatcher(this, type, (byte) 1));
            addView(row);
        }
    }
}

/*
 * Dialog whose whole content is one vertical list; rows is public so the action rows can be added
 * to it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

/** A dialog of a tool's actions: a row per MenuAction; a tap closes it and runs the action (ClickDispatcher 16). */
public final class ActionDialog extends Dialog {
    public final LinearLayout rows;

    public ActionDialog(Context context) {
        super(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        setContentView(rows);
    }
}

/*
 * Every editor action from the field, whatever its action id or key event, calls addTodoItem;
 * returning true consumes it, so the keyboard's default handling does not run.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

/** Kind 7: the keyboard's done key in the to-do add field adds the item. */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final ToolPanel2 panel;
    public final byte kind;

    public EditorActionListener(ToolPanel2 panel, byte kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        panel.addTodoItem();
        return true;
    }
}

/*
 * Routes a tap on a to-do row to ToolPanel2: kind 0 starts editing with the item's current text as
 * the prefill, and any other kind opens the item's menu.
 */
package unnamed;

import android.view.View;

/** A to-do row: kind 0 (its text) edits the item, kind 1 (its ⋮) opens the item's menu. */
public final class TodoItemClick implements View.OnClickListener {
    public final ToolPanel2 panel;
    public final TodoItem item;
    public final byte kind;

    public TodoItemClick(ToolPanel2 panel, TodoItem item, byte kind) {
        this.panel = panel;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            panel.editTodoItem(item, item.text);
        } else {
            panel.showItemMenu(item);
        }
    }
}

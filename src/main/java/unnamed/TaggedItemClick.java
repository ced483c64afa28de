/*
 * Toggles a to-do item's done state, moves it within its list and updates its reminder, then saves
 * and redraws the panel.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.calroro.maclauncher.tools.AppReminders;

/**
 * Kind 17: the check circle of a to-do row. A finished item moves to the end of the list and its
 * reminder is dropped; a reopened one goes back after the open items, its reminder set again
 * when the due time is still ahead.
 */
public final class TaggedItemClick implements View.OnClickListener {
    public final ToolPanel2 panel;
    public final TodoItem item;
    public final Context context;
    public final byte kind;

    public TaggedItemClick(ToolPanel2 panel, TodoItem item, Context context, byte kind) {
        this.panel = panel;
        this.item = item;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        TodoList list = (TodoList) panel.values;
        // The item is removed before toggling, so it is re-added exactly once at its new place.
        list.items.remove(item);
        item.done = !item.done;
        if (item.done) {
            list.items.add(item);
            if (item.due > 0L) {
                AppReminders.cancel(context, "todo:" + item.id);
            }
        } else {
            // pos ends at the first done item. For example, reopening D in [A, B, C✓, D✓] leaves
            // [A, B, C✓], pos stops at 2, and the result is [A, B, D, C✓].
            int pos = 0;
            while (pos < list.items.size() && !list.items.get(pos).done) {
                pos++;
            }
            list.items.add(pos, item);
            // A due time already past, or 0, gets no reminder.
            if (item.due > System.currentTimeMillis()) {
                panel.scheduleReminder(item);
            }
        }
        // The data is saved before the tabs and the list refresh, so both show the saved state.
        panel.saveTodoLists();
        panel.refreshListTabs();
        panel.refreshTodoList();
    }
}

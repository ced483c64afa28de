/*
 * Receives text for the to-do tool and changes ToolPanel2's state directly. It reads the
 * preferences from panel.store, the lists from panel.cache and the selected list from
 * panel.values. Kinds 0 and 2 save and refresh afterwards; every other kind only stores the draft.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Text from the to-do tool: kind 0 a new list's name (the list is made and selected), kind 2
 * the selected list's new name, kind 3 the add field's draft as typed (kept for next time).
 */
public final class TodoTextAction implements Consumer<String> {
    public final ToolPanel2 panel;
    public final byte kind;

    public TodoTextAction(ToolPanel2 panel, byte kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void accept(String text) {
        SharedPreferences prefs = (SharedPreferences) panel.store;
        switch (kind) {
            case 0: {
                TodoList list = new TodoList();
                // The creation time in milliseconds becomes the list's id and the value stored
                // under "list".
                list.id = System.currentTimeMillis();
                list.name = text;
                ((ArrayList<TodoList>) panel.cache).add(list);
                panel.values = list;
                prefs.edit().putLong("list", list.id).apply();
                break;
            }
            case 2:
                ((TodoList) panel.values).name = text;
                break;
            default:
                prefs.edit().putString("draft", text).apply();
                // Returns early because only the draft changed, so nothing is saved or redrawn.
                return;
        }
        // The lists are saved before redrawing, and the tabs are redrawn before the items.
        panel.saveTodoLists();
        panel.refreshListTabs();
        panel.refreshTodoList();
    }
}

package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;

/**
 * The to-do tool's buttons: kind 0 the list menu (rename, delete when more than one list is
 * left), kind 1 adds the typed item, kind 2 asks for a new list's name.
 */
public final class ToolAction implements View.OnClickListener {
    public final ToolPanel2 panel;
    public final byte kind;

    public ToolAction(ToolPanel2 panel, byte kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        Context context = panel.getContext();
        SharedPreferences prefs = (SharedPreferences) panel.store;
        switch (kind) {
            case 0: {
                ArrayList<TodoList> lists = (ArrayList<TodoList>) panel.cache;
                TodoList list = (TodoList) panel.values;
                // Delete is offered only when there are two or more lists, so after a removal
                // lists.get(0) always exists.
                String[] options = lists.size() > 1
                        ? new String[]{context.getString(R.string.ap_todo_rename_list), context.getString(R.string.ap_todo_delete_list)}
                        : new String[]{context.getString(R.string.ap_todo_rename_list)};
                DialogFactory.builder(context).setTitle(list.name).setItems(options, (dialog, which) -> {
                    // With one list the menu holds only rename, at index 0; index 1 is delete.
                    if (which == 0) {
                        TodoStorage.showPrompt(context, prefs, "rename", R.string.ap_todo_rename_list, list.name,
                                new TodoTextAction(panel, (byte) 2));
                    } else {
                        DialogFactory.builder(context).setMessage(context.getString(R.string.ap_todo_delete_list_confirm, list.name))
                                .setPositiveButton(R.string.ap_notes_delete, (d, w) -> {
                                    for (TodoItem item : list.items) {
                                        if (item.due > 0L) {
                                            com.calroro.maclauncher.tools.AppReminders.cancel(context, "todo:" + item.id);
                                        }
                                    }
                                    lists.remove(list);
                                    panel.values = lists.get(0);
                                    // The first remaining list becomes selected, and its id is
                                    // stored as the list to open next.
                                    prefs.edit().putLong("list", lists.get(0).id).apply();
                                    panel.saveTodoLists();
                                    panel.refreshListTabs();
                                    panel.refreshTodoList();
                                })
                                .setNegativeButton(android.R.string.cancel, null)
                                .show();
                    }
                }).show();
                return;
            }
            case 1:
                panel.addTodoItem();
                return;
            default:
                // Any kind other than 0 and 1 opens an empty prompt tagged "new" for the new
                // list's name.
                TodoStorage.showPrompt(context, prefs, "new", R.string.ap_todo_new_list, "", new TodoTextAction(panel, (byte) 0));
        }
    }
}

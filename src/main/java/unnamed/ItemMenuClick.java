/*
 * onClick compares the chosen row's text with localized strings. It then edits the item, opens
 * pickDue, clears the due date, or deletes the item. Every path that changes the item ends in
 * save, which writes the lists and then redraws the tabs and the open list, in that order.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateFormat;

import com.calroro.maclauncher.tools.AppReminders;
import com.themestime.mac.ui.launcher.R;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;

/**
 * Kind 4: a choice in a to-do item's menu, matched by its text: edit, set or change the due date
 * (date then time; the reminder follows), remove the due date, delete.
 */
public final class ItemMenuClick implements DialogInterface.OnClickListener {
    public final ToolPanel2 panel;
    public final ArrayList<String> options;
    public final Context context;
    public final TodoItem item;
    public final byte kind;

    public ItemMenuClick(ToolPanel2 panel, ArrayList<String> options, Context context, TodoItem item, byte kind) {
        this.panel = panel;
        this.options = options;
        this.context = context;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes options, so options must hold the rows in the order the dialog shows them.
        String choice = options.get(which);
        if (choice.equals(context.getString(R.string.ap_notes_edit))) {
            panel.editTodoItem(item, item.text);
        } else if (choice.equals(context.getString(R.string.ap_todo_set_due)) || choice.equals(context.getString(R.string.ap_todo_change_due))) {
            pickDue();
        } else if (choice.equals(context.getString(R.string.ap_todo_remove_due))) {
            // A due of 0 means none; pickDue treats only values above 0 as a set date.
            item.due = 0L;
            AppReminders.cancel(context, "todo:" + item.id);
            save();
        } else {
            AppReminders.cancel(context, "todo:" + item.id);
            ((TodoList) panel.values).items.remove(item);
            save();
        }
    }

    /** A date then a time; tomorrow at 9:00 is offered when no due date is set. */
    public void pickDue() {
        // A set due date is turned into the device's time zone, so the pickers open on its local
        // date and hour.
        LocalDateTime start = item.due > 0L
                ? LocalDateTime.ofInstant(Instant.ofEpochMilli(item.due), ZoneId.systemDefault())
                : LocalDate.now().plusDays(1).atTime(9, 0);
        new DatePickerDialog(context, (view, year, month, day) ->
                new TimePickerDialog(context, (tp, hour, minute) -> {
                    // DatePickerDialog months run 0 to 11, hence month + 1. Picking March gives
                    // month 2, which is stored as LocalDateTime month 3 and then turned into epoch
                    // milliseconds in the device's zone.
                    item.due = LocalDateTime.of(year, month + 1, day, hour, minute)
                            .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                    // A finished item still gets the new date, but no reminder is scheduled.
                    if (!item.done) {
                        panel.scheduleReminder(item);
                    }
                    save();
                }, start.getHour(), start.getMinute(), DateFormat.is24HourFormat(context)).show(),
                start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth()).show();
    }

    public void save() {
        panel.saveTodoLists();
        panel.refreshListTabs();
        panel.refreshTodoList();
    }
}

/*
 * Opens a time picker for the reminders' start or end time and stores the choice as minutes since
 * midnight. It then refreshes the shown times and the reminder schedule.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;

/** The reminders' window: kind 0 picks the "from" time, kind 1 the "to" time (minutes of the day). */
public final class TimeClickListener implements View.OnClickListener {
    public final ToolPanel panel;
    public final Context context;
    public final byte kind;

    public TimeClickListener(ToolPanel panel, Context context, byte kind) {
        this.panel = panel;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        String key = kind == 0 ? "from" : "to";
        // Defaults are 540 (9:00) for "from" and 1080 (18:00) for "to"; a stored 870 opens the
        // picker at 14:30.
        int current = panel.prefs.getInt(key, kind == 0 ? 9 * 60 : 18 * 60);
        new TimePickerDialog(context, (picker, hour, minute) -> {
            // apply updates the in-memory preferences at once, so the two calls below already read
            // the new value.
            panel.prefs.edit().putInt(key, hour * 60 + minute).apply();
            panel.showReminderTimes();
            panel.scheduleReminders();
        }, current / 60, current % 60, DateFormat.is24HourFormat(context)).show();
    }
}

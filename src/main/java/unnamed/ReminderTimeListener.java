/*
 * Stores the picked time as minutes since midnight, so 07:30 becomes 450, then rebuilds the view
 * so the draft shows it.
 */
package unnamed;

import java.time.LocalTime;

/** Keeps the time picked for the reminders tool's draft (d_remind, minutes since midnight). */
public final class ReminderTimeListener implements Pickers.TimeListener {
    public final RemindersView view;

    public ReminderTimeListener(RemindersView view) {
        this.view = view;
    }

    @Override
    public final void onTimePicked(LocalTime time) {
        view.prefs.edit().putInt("d_remind", time.getHour() * 60 + time.getMinute()).apply();
        view.refresh();
    }
}

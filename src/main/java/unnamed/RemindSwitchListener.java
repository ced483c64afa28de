/*
 * Stores the switch's state under "remind" in the panel's preferences, then has the panel schedule
 * its reminders again.
 */
package unnamed;

import android.widget.CompoundButton;

/** Kind 1: eye-rest reminders switched on or off; the alarms follow. */
public final class RemindSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ToolPanel panel;
    public final byte kind;

    public RemindSwitchListener(ToolPanel panel, byte kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // The value is saved first, so scheduleReminders reads the new state.
        panel.prefs.edit().putBoolean("remind", checked).apply();
        panel.scheduleReminders();
    }
}

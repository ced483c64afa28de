/*
 * Handles a tap on MainActivity's notification switch by comparing the requested state with the
 * real notification access. When the two differ, it opens the system's listener settings. It then
 * always sets the switch back to the real state.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.notifications.NotificationService;

/**
 * Kind 1: the notification centre's "enable notifications" switch. Only the system grants
 * notification access, so a tap opens its settings page at the launcher's listener, and the
 * switch goes back to showing whether access is on; a change made in code is not a tap and is
 * left alone.
 */
public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;
    public final ToggleButton toggle;
    public final byte kind;

    public ToggleListener(MainActivity activity, ToggleButton toggle, byte kind) {
        this.activity = activity;
        this.toggle = toggle;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // setChecked below calls this listener again; that call is not a press, so it returns here
        // and the reset does not loop.
        if (!button.isPressed()) {
            return;
        }
        boolean granted = LauncherUtils.isNotificationAccessEnabled(this.activity);
        if (checked != granted) {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            String component = this.activity.getPackageName() + "/" + NotificationService.class.getName();
            Bundle args = new Bundle();
            // The component name goes both into the intent and into a fragment-args bundle under
            // the Settings keys, so Settings can point at this listener's entry.
            args.putString(":settings:fragment_args_key", component);
            intent.putExtra(":settings:fragment_args_key", component);
            intent.putExtra(":settings:show_fragment_args", args);
            try {
                this.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no settings screen exists, the error is reported and the switch is still
                // reset below.
                Log2.report("ToggleListener", e);
            }
        }
        this.toggle.setChecked(granted);
    }
}

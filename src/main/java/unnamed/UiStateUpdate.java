/*
 * Carries one boolean into MainActivity, with the activity, value and kind fixed at construction.
 * run, posted to the UI thread, picks the action by kind.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * A state found off the UI thread, shown on it (LauncherTask), by kind: 0 the launcher settings
 * icon is on a page, so it is no longer pending; 1 the Apps and Games icon's rows were looked up (a
 * row means it is placed, else it is placed now); 3 Bluetooth is on or off in the control center.
 */
public final class UiStateUpdate implements Runnable {
    public final MainActivity activity;
    public final boolean state;
    public final byte kind;

    public UiStateUpdate(MainActivity activity, boolean state, byte kind) {
        this.activity = activity;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // A false state writes nothing, so the pending flag keeps its stored value.
                if (state) {
                    PreferenceHelper.getPreferences(activity).edit().putBoolean("launcher_settings_icon_pending", false).apply();
                }
                return;
            case 1:
                activity.placeAppsGamesIcon(state);
                return;
            // Any kind other than 0 and 1 reaches this branch, so a new kind needs its own case.
            default:
                activity.updateBluetoothToggle(state, false);
        }
    }
}

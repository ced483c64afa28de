/*
 * One CompoundButton listener shared by several switches, with kind choosing what a change does.
 * Kinds 0, 1, 5 and 6 write the new state straight to a boolean preference, and kind 1 also marks
 * the activity's isDarkDrawerChanged. Kinds 2, 3 and 4 guard hidden apps, the file manager lock
 * and the launcher lock with the PIN from AdPolicy.getHideAppPin. Any other kind treats target as
 * a FileListEntry and mirrors the checked state into its selection.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.calroro.maclauncher.activity.LauncherSettingsActivity;
import com.calroro.maclauncher.model.FileListEntry;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final byte kind;
    public final Object target;

    /**
     * target must be a LauncherSettingsActivity for kinds 0 to 6 and a FileListEntry otherwise, or
     * the cast in onCheckedChanged fails.
     */
    public SettingsSwitchListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                LauncherSettingsActivity activity = (LauncherSettingsActivity) target;
                SharedPreferences.Editor editor = PreferenceHelper.getPreferences(activity.getApplicationContext()).edit();
                editor.putBoolean("createAppShortcutEnable", isChecked);
                editor.apply();
                return;
            }
            case 1: {
                LauncherSettingsActivity activity = (LauncherSettingsActivity) target;
                SharedPreferences.Editor editor = PreferenceHelper.getPreferences(activity.activity.getApplicationContext()).edit();
                editor.putBoolean("isDarkDrawerEnabled", isChecked);
                editor.apply();
                activity.isDarkDrawerChanged = true;
                return;
            }
            case 2: {
                LauncherSettingsActivity activity = (LauncherSettingsActivity) target;
                // Nothing happens when the stored setting already matches. This also makes the
                // re-entrant call from setChecked(false) below a no-op, since the stored value is
                // false on that path.
                if (AdPolicy.isShowHiddenApp(activity.activity) != isChecked) {
                    // Enabling with a PIN already set asks for that PIN before the change takes
                    // effect.
                    if (isChecked && !AdPolicy.getHideAppPin(activity.activity).isEmpty()) {
                        new PinVerifyDialog(activity.activity, activity.hideAppsToggle, "hide_apps", "Please enter your pin to show the hidden apps.", true).show();
                    } else if (isChecked && AdPolicy.getHideAppPin(activity.activity).isEmpty()) {
                        activity.hideAppsToggle.setChecked(false);
                        new NetworkLoader(activity.activity, new PinVerifyDialog(activity.activity, activity.hideAppsToggle, "hide_apps", null, true)).show();
                    } else {
                        // Disabling also sets the reload-apps flag through AdPolicy.saveReloadApps
                        // before the PIN dialog is shown.
                        if (!isChecked) {
                            AdPolicy.saveReloadApps(activity.activity, true);
                        }
                        new PinVerifyDialog(activity.activity, activity.hideAppsToggle, "hide_apps", "Please enter your pin to hide the hidden apps.", isChecked).show();
                    }
                }
                return;
            }
            case 3: {
                LauncherSettingsActivity activity = (LauncherSettingsActivity) target;
                // Same PIN flow as for hidden apps, applied to the file manager lock, without the
                // reload flag.
                if (AdPolicy.isLockFileManager(activity.activity) != isChecked) {
                    if (isChecked && !AdPolicy.getHideAppPin(activity.activity).isEmpty()) {
                        new PinVerifyDialog(activity.activity, activity.lockFileManagerToggle, "lock_file_manager", "Please enter your pin to lock file manager", true).show();
                    } else if (isChecked && AdPolicy.getHideAppPin(activity.activity).isEmpty()) {
                        activity.lockFileManagerToggle.setChecked(false);
                        new NetworkLoader(activity.activity, new PinVerifyDialog(activity.activity, activity.lockFileManagerToggle, "lock_file_manager", null, true)).show();
                    } else {
                        new PinVerifyDialog(activity.activity, activity.lockFileManagerToggle, "lock_file_manager", "Please enter your pin to unlock file manager", isChecked).show();
                    }
                }
                return;
            }
            case 4: {
                LauncherSettingsActivity activity = (LauncherSettingsActivity) target;
                // Here the current state is read directly from the isLockLauncher preference,
                // defaulting to false, rather than through AdPolicy.
                if (PreferenceHelper.getPreferences(activity.activity.getApplicationContext()).getBoolean("isLockLauncher", false) != isChecked) {
                    if (isChecked && !AdPolicy.getHideAppPin(activity.activity).isEmpty()) {
                        new PinVerifyDialog(activity.activity, activity.lockLauncherToggle, "lock_launcher", "Please enter your pin to enable launcher lock", true).show();
                    } else if (isChecked && AdPolicy.getHideAppPin(activity.activity).isEmpty()) {
                        activity.lockLauncherToggle.setChecked(false);
                        new NetworkLoader(activity.activity, new PinVerifyDialog(activity.activity, activity.lockLauncherToggle, "lock_launcher", null, true)).show();
                    } else {
                        new PinVerifyDialog(activity.activity, activity.lockLauncherToggle, "lock_launcher", "Please enter your pin to disable launcher lock", isChecked).show();
                    }
                }
                return;
            }
            case 5: {
                LauncherSettingsActivity activity = (LauncherSettingsActivity) target;
                SharedPreferences.Editor editor = PreferenceHelper.getPreferences(activity.getApplicationContext()).edit();
                editor.putBoolean("isPushNotiEnabled", isChecked);
                editor.apply();
                return;
            }
            case 6: {
                LauncherSettingsActivity activity = (LauncherSettingsActivity) target;
                SharedPreferences.Editor editor = PreferenceHelper.getPreferences(activity.getApplicationContext()).edit();
                editor.putBoolean("isStartLauncherEnabled", isChecked);
                editor.apply();
                return;
            }
            // Every kind outside 0 to 6 lands here.
            default: {
                ((FileListEntry) target).setIsSelected(isChecked);
                return;
            }
        }
    }
}

/*
 * Writes the switch's new state straight into the default preferences with apply, which saves in
 * the background. Kinds 0 and 1 do nothing else, and any other kind takes the Pro branch.
 */
package unnamed;

import android.widget.CompoundButton;

import com.calroro.maclauncher.activity.LauncherSettingsActivity;

/**
 * The settings screen's switches kept in the default preferences, by kind: 0 live blur
 * (liveBlurEnabled), 1 static blur (staticBlurEnabled), 2 the debug build's Pro unlock
 * (debug_unlock_pro; the PRO badges follow it at once).
 */
public final class ToggleChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final LauncherSettingsActivity activity;
    public final byte kind;

    public ToggleChangeListener(LauncherSettingsActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            case 0:
                PreferenceHelper.getPreferences(activity.getApplicationContext()).edit().putBoolean("liveBlurEnabled", isChecked).apply();
                return;
            case 1:
                PreferenceHelper.getPreferences(activity.getApplicationContext()).edit().putBoolean("staticBlurEnabled", isChecked).apply();
                return;
            default:
                PreferenceHelper.getPreferences(activity.getApplicationContext()).edit().putBoolean("debug_unlock_pro", isChecked).apply();
                // apply updates the in-memory preferences at once, so updateProBadges reads the
                // new value even before it reaches disk.
                activity.updateProBadges();
                return;
        }
    }
}

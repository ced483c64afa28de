/*
 * Guards the motion effect switch. Turning it on without Pro is undone and the Pro tip is shown.
 * Any allowed change is saved and flagged on the settings activity.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.calroro.maclauncher.activity.LauncherSettingsActivity;

/**
 * The motion effect switch (a Pro feature): switching it on without Pro puts it back off and shows
 * the Pro offer; otherwise the choice is saved and reported to the home screen on return.
 */
public final class MotionToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final LauncherSettingsActivity activity;
    public final ToggleButton toggle;
    public final byte kind;

    public MotionToggleListener(LauncherSettingsActivity activity, ToggleButton toggle, byte kind) {
        this.activity = activity;
        this.toggle = toggle;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked && !NetworkUtils.isPro(activity)) {
            // Detaching the listener during the reset keeps setChecked(false) from calling back
            // into this method.
            toggle.setOnCheckedChangeListener(null);
            toggle.setChecked(false);
            toggle.setOnCheckedChangeListener(this);
            new HomeTipTracker(activity, ProFeature.MOTION_EFFECT.key).showTip();
            return;
        }
        // Switching off always saves, with or without Pro.
        AdPolicy.setMotionEffect(activity, isChecked);
        activity.isMotionEffectChanged = true;
    }
}

/*
 * One click handler serves both buttons, which are told apart by kind rather than by which. It
 * dismisses the dialog before any other step.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * The daily check-in's "device time is set by hand" dialog, by kind: 0 opens the date and time
 * settings, 1 closes; either way the check-in screen closes (it cannot count days meanwhile).
 */
public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final byte kind;

    public SettingsDialogListener(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (kind == 0) {
            // Starting the settings screen can throw when no activity handles it; a short toast is
            // shown instead, and the screen still finishes.
            try {
                activity.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
            } catch (Exception e) {
                ToastUtils.makeText(activity, com.themestime.mac.ui.launcher.R.string.something_went_wrong, 0).show();
            }
        }
        activity.finish();
    }
}

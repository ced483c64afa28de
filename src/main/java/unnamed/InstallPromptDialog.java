/*
 * Builds and shows a non-cancelable yes/no AlertDialog, themed with AlertDialogCustom, that asks
 * the user to install the app. When days is given, the message also gets ad-removal text for that
 * many days. Construct the dialog, then call showInstallDialog. Both buttons pass this instance to
 * InstallClickListener, with byte 1 for yes and 0 for no.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.themestime.mac.ui.launcher.R;

public final class InstallPromptDialog {
    public final String label;
    public final Activity activity;
    public final boolean dismissable;

    /**
     * Set to true only by the two-argument constructor.
     */
    public boolean showOnStart;
    public String days;
    public int iconRes = -1;

    public InstallPromptDialog(final Activity activity, final String label) {
        this.activity = activity;
        this.label = label;
        this.showOnStart = true;
        this.dismissable = true;
        this.iconRes = R.drawable.info_icon_black;
    }

    public InstallPromptDialog(final Activity activity, final String label, String icon, final String days) {
        this.activity = activity;
        this.label = label;
        this.days = days;
        // icon must be non-null here; getIdentifier looks up a drawable by that name in the
        // activity's package and returns 0 when none exists.
        if(!icon.isEmpty()) {
            iconRes = activity.getResources().getIdentifier(icon,"drawable",activity.getPackageName());
        } else {
            iconRes = R.drawable.info_icon_black;
        }
        this.dismissable = true;
    }

    public final void showInstallDialog() {
        Activity localActivity = activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(new ThemedContext(localActivity,R.style.AlertDialogCustom), 0);
        builder.setTitle(builder.getContext().getText(R.string.install_app));
        String content = activity.getString(R.string.install_this_application);
        // The two-argument constructor leaves days null, so its dialog shows only the base
        // message.
        if (days != null && !days.isEmpty()) {
            content += " " + activity.getString(R.string.install_removes_ads_days, days);
        }
        builder.setMessage(content);
        builder.setIcon(iconRes);
        builder.setCancelable(false);
        builder.setPositiveButton(activity.getString(R.string.yes), new InstallClickListener(this, (byte) 1));
        builder.setNegativeButton(activity.getString(R.string.no), new InstallClickListener(this, (byte) 0));
        final Dialog dialog = builder.create();
        try {
            // show is skipped while the activity is finishing; an exception from show is printed,
            // not propagated.
            if(!activity.isFinishing())
                    dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(dismissable) {
            dialog.setOnDismissListener(new DialogDismissListener((byte) 6));
        }
    }
}

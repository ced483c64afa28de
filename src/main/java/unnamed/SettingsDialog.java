/*
 * Builds and shows an alert dialog from the texts given at construction, themed by wrapping the
 * activity in the theme resource. Nothing is built until show is called, and each call builds a
 * new dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.ContextThemeWrapper;

/**
 * Explains that a permission refused for good can only be given in the app's system settings; the
 * positive button opens them (for a result with requestCode), the negative one closes the dialog.
 */
public final class SettingsDialog {
    public final Activity activity;
    public final int theme;
    public final String rationale;
    public final String title;
    public final String positive;
    public final String negative;
    public final int requestCode;

    public SettingsDialog(Activity activity, int theme, String rationale, String title, String positive, String negative, int requestCode) {
        this.activity = activity;
        this.theme = theme;
        this.rationale = rationale;
        this.title = title;
        this.positive = positive;
        this.negative = negative;
        this.requestCode = requestCode;
    }

    public final void show() {
        // Uri.fromParts with the "package" scheme names this app, so the system opens this app's
        // own details page. The result comes back to the activity's onActivityResult under
        // requestCode.
        new AlertDialog.Builder(new ContextThemeWrapper(activity, theme))
                .setTitle(title)
                .setMessage(rationale)
                .setPositiveButton(positive, (dialog, which) -> activity.startActivityForResult(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)),
                        requestCode))
                .setNegativeButton(negative, null)
                .show();
    }
}

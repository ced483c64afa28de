/*
 * Holds the dialog's texts, theme and request code; show builds and displays a new dialog on the
 * given activity each time it is called.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The dialog shown once a permission was turned down for good: it explains why and offers to open
 * the app's system settings page (started for a result with the given request code).
 */
public final class AppSettingsPrompt {
    public final Activity activity;
    public final int themeResId;
    public final String rationale;
    public final String title;
    public final String positiveButton;
    public final String negativeButton;
    public final int requestCode;

    public AppSettingsPrompt(Activity activity, int themeResId, String rationale, String title, String positiveButton, String negativeButton, int requestCode) {
        this.activity = activity;
        this.themeResId = themeResId;
        this.rationale = rationale;
        this.title = title;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.requestCode = requestCode;
    }

    public final void show() {
        // The dialog is styled through the activity wrapped with themeResId.
        new AlertDialog.Builder(new ThemedContext(activity, themeResId))
                .setTitle(title)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(positiveButton, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    // The request code lets the activity recognize the return from settings in its
                    // result callback.
                    activity.startActivityForResult(intent, requestCode);
                })
                .setNegativeButton(negativeButton, null)
                .show();
    }
}

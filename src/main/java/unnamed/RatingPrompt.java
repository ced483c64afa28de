/*
 * Shows a themed rate-us dialog over the activity. Rate now opens this app's own store page,
 * trying the market scheme first, then the store web page, and finally showing a toast when
 * neither can be opened.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.themestime.mac.ui.launcher.R;

/**
 * Asks the user to rate the app: "Rate now" opens the app's store page (the store app, else its web
 * page); "Later" closes the prompt.
 */
public final class RatingPrompt {
    public final Activity activity;
    public final byte kind;

    public RatingPrompt(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public final void show() {
        // A finishing activity's window may be going away, so the prompt is not shown.
        if (activity.isFinishing()) {
            return;
        }
        // Wrapping the activity in ThemedContext gives the dialog the AlertDialogCustom style.
        new AlertDialog.Builder(new ThemedContext(activity, R.style.AlertDialogCustom))
                .setTitle(R.string.rate_us_title)
                .setMessage(R.string.rate_us_message)
                .setPositiveButton(R.string.rate_now, (dialog, which) -> openStorePage())
                .setNegativeButton(R.string.later, null)
                .show();
    }

    public final void openStorePage() {
        // Uses the running app's own package, so the page is always this app's.
        String pkg = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
            } catch (ActivityNotFoundException e2) {
                // A last resort, reached only when no activity handles the https link either.
                ToastUtils.makeToast(activity, R.string.store_not_found, 1).show();
            }
        }
    }
}

/*
 * An alert for an app that cannot be opened, offering to open its store page. The store app is
 * tried first through a market: link, and the Play Store web page through https is used when that
 * fails. The style string decides only whether the dialog window is transparent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.themestime.mac.ui.launcher.R;

/**
 * Shown when an app on the home screen cannot be opened (uninstalled or without a launch
 * activity): it offers the app's store page. "transparent" gives the dialog a see-through window.
 */
public final class ActivityFallback {
    public final Activity activity;
    public final String pkg;
    public final String style;

    public ActivityFallback(Activity activity, String pkg, String style) {
        this.activity = activity;
        this.pkg = pkg;
        this.style = style;
    }

    public final void show() {
        Activity activity = this.activity;
        // A dialog needs a live window, so nothing is shown while the activity is finishing or
        // destroyed.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.AlertDialogCustom)
                .setTitle(R.string.app_unavailable_title)
                .setMessage(R.string.app_unavailable_message)
                .setPositiveButton(R.string.open_store_page, (d, which) -> openStorePage())
                .setNegativeButton(R.string.cancel, null)
                .create();
        // Only the exact value "transparent" changes the window background. Any other style, null
        // included, keeps the theme's background.
        if ("transparent".equals(this.style) && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    public final void openStorePage() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.pkg));
        // NEW_TASK opens the store in its own task instead of stacking it on the launcher's.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            this.activity.startActivity(intent);
        } catch (Exception e) {
            // Reached when starting the market: Intent throws, for example when no app handles
            // that scheme. The same package is then opened as a web page.
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.pkg)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}

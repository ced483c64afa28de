/*
 * Handles taps on the launcher settings screen's rows by kind. Kind 0 goes through runProFeature
 * with the depth editor feature, and the lambda that starts DepthSettingsActivity runs only if
 * that call invokes it. Every other kind opens the app's own store listing: first through the
 * market: scheme, then through the web page if no app handles that. If neither can be opened, the
 * error is only logged.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calroro.maclauncher.activity.LauncherSettingsActivity;
import com.calroro.maclauncher.depth.DepthSettingsActivity;

/**
 * Settings rows by kind: 0 the depth wallpaper settings (Pro), 1 the "new version" row, which opens
 * the app's store page.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final LauncherSettingsActivity activity;
    public final byte kind;

    public ClickActionListener(LauncherSettingsActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                activity.runProFeature(ProFeature.DEPTH_EDITOR,
                        () -> activity.startActivity(new Intent(activity, DepthSettingsActivity.class)));
                return;
            // Any kind other than 0 lands here, not only 1.
            default:
                String pkg = activity.getPackageName();
                try {
                    // The package name is read at tap time, so the listing always matches the
                    // installed app.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
                } catch (ActivityNotFoundException e) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
                    } catch (ActivityNotFoundException e2) {
                        Log2.logError("ClickActionListener", e2);
                    }
                }
                return;
        }
    }
}

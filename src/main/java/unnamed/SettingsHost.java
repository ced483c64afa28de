/*
 * Binds dock items to image views by type. The activity's package manager is the icon source, and
 * MainActivity's built-in icon table is the fallback when the package gives nothing. The billing
 * callback only reads the result code and message, and writes a warning for anything but OK.
 */
package unnamed;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.calroro.maclauncher.activity.MainActivity;
import com.themestime.mac.ui.launcher.R;

/**
 * The activity's host object for the dock (also reached as the dock's host and the icon binder):
 * it holds the activity and puts a dock item's icon into a slot's ImageView.
 * As the billing callback it hears the store's answer to acknowledging an ad-free purchase.
 */
public final class SettingsHost implements AcknowledgePurchaseResponseListener {

    public final MainActivity activity;

    public SettingsHost(MainActivity activity) {
        this.activity = activity;
    }

    /** Types 1, 2 and 3 show the built-in phone, messages and browser art; apps show their launcher icon. */
    public final void bindIcon(DockItem item, ImageView iconView) {
        switch (item.type) {
            case 1 -> iconView.setImageResource(R.drawable.phone);
            case 2 -> iconView.setImageResource(R.drawable.messages);
            case 3 -> iconView.setImageResource(R.drawable.sifari);
            default -> {
                Drawable icon = null;
                PackageManager pm = activity.getPackageManager();
                try {
                    // A named activity gets its own icon, which may differ from the app's; a null
                    // or empty name falls back to the application icon.
                    if (item.activityName != null && !item.activityName.isEmpty()) {
                        icon = pm.getActivityIcon(new ComponentName(item.packageName, item.activityName));
                    } else {
                        icon = pm.getApplicationIcon(item.packageName);
                    }
                } catch (Exception e) {
                    // Not installed: the built-in art for the package, if any, is used below.
                }
                if (icon != null) {
                    iconView.setImageDrawable(icon);
                } else {
                    // Reached when the lookup threw or returned null; a result of 0 means the
                    // table has no art for this package or label.
                    int res = MainActivity.getDefaultIconRes(item.packageName, item.label);
                    if (res != 0) {
                        iconView.setImageResource(res);
                    } else {
                        // Last resort, so the slot is never left without an image: the system's
                        // generic activity icon.
                        iconView.setImageDrawable(pm.getDefaultActivityIcon());
                    }
                }
            }
        }
    }

    /** A failed acknowledgement is logged; the store refunds an unacknowledged purchase, and the next start tries again. */
    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult result) {
        if (result.responseCode != BillingResult.OK) {
            android.util.Log.w("BillingClient", "purchase not acknowledged: " + result.responseCode + " " + result.debugMessage);
        }
    }
}

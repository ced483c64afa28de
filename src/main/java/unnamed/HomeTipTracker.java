/*
 * showTip logs the offer and shows a dialog, and only its positive button reaches requestPurchase.
 * requestPurchase hands the product id to whichever of the two launcher activities built the
 * tracker. Any other activity still gets the dialog, but nothing happens on buy.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.calroro.maclauncher.activity.LauncherSettingsActivity;
import com.calroro.maclauncher.activity.MainActivity;
import com.themestime.mac.ui.launcher.R;

/**
 * The Pro offer shown where a Pro feature is asked for (source names the place, e.g.
 * "settings_go_pro", "backup"). Going on from the settings screen returns to the home screen with
 * the purchase request (isRemoveAds and the monthly plan), where the billing flow runs; on the home
 * screen it runs at once.
 */
public final class HomeTipTracker {
    public static final String PRO_PRODUCT = "premium_monthly";

    public final Activity activity;
    public final String source;

    public HomeTipTracker(Activity activity, String source) {
        this.activity = activity;
        this.source = source;
    }

    public final void showTip() {
        // No offer is logged or shown for a missing or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Logged before the dialog shows, so the event counts offers made, not purchases; source
        // "backup" logs "pro_offer_backup".
        Analytics.logEvent("pro_offer_" + source);
        new AlertDialog.Builder(new ThemedContext(activity, R.style.AlertDialogCustom))
                .setTitle(R.string.pro_offer_title)
                .setMessage(R.string.pro_offer_message)
                .setPositiveButton(R.string.pro_offer_buy, (dialog, which) -> requestPurchase())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public final void requestPurchase() {
        if (activity instanceof LauncherSettingsActivity) {
            LauncherSettingsActivity settings = (LauncherSettingsActivity) activity;
            // Both fields are set before deliverResult is called.
            settings.isRemoveAdsPurchased = true;
            settings.skuToUse = PRO_PRODUCT;
            settings.deliverResult();
        } else if (activity instanceof MainActivity) {
            // Offered on the home screen itself (its Remove Ads item, the control centre): the
            // billing flow that Settings' answer starts there, at once.
            ((MainActivity) activity).handlePurchaseRequest(PRO_PRODUCT);
        }
    }
}

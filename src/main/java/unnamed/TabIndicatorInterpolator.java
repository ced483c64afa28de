/*
 * Receives product details from the billing client and passes them to MainActivity.mergeAppLists.
 * The response is handled the same way whatever kind holds.
 */
package unnamed;

import android.util.Log;

import com.calroro.maclauncher.activity.MainActivity;

import java.util.List;

/**
 * Kind 0: the store's answer for the in-app ad-removal products; they go first in
 * MainActivity.allApps, before the subscriptions.
 */
public final class TabIndicatorInterpolator implements ProductDetailsResponseListener {
    public final byte kind;

    public TabIndicatorInterpolator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult result, List productDetails) {
        // A failed response or a null list is logged with its code and dropped, and nothing is
        // merged.
        if (result.responseCode != BillingResult.OK || productDetails == null) {
            Log.w("BillingClient", "In-app products not loaded: " + result.responseCode);
            return;
        }
        MainActivity.mergeAppLists(productDetails, null);
    }
}

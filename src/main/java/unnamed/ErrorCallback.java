/*
 * A billing listener. On an OK response with a non-null list, it passes the subscription product
 * details to MainActivity.mergeAppLists, with null for the in-app list. Any other result is logged
 * with its response code and dropped.
 */
package unnamed;

import android.util.Log;

import com.calroro.maclauncher.activity.MainActivity;

import java.util.List;

/**
 * Kind 7: the store's answer for the premium subscription; it goes after the in-app products in
 * MainActivity.allApps.
 */
public final class ErrorCallback implements ProductDetailsResponseListener {
    public final byte kind;

    public ErrorCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult result, List productDetails) {
        if (result.responseCode != BillingResult.OK || productDetails == null) {
            Log.w("BillingClient", "Subscriptions not loaded: " + result.responseCode);
            return;
        }
        MainActivity.mergeAppLists(null, productDetails);
    }
}

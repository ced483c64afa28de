/*
 * Billing connection listener for the home screen. After a successful setup with the activity
 * still alive, it asks for product details. It then queries owned in-app purchases and owned
 * subscriptions, each through its own listener. A failed setup or a disconnect is only logged.
 */
package unnamed;

import android.util.Log;

import com.calroro.maclauncher.activity.MainActivity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The home screen's billing connection: once it is made, the store is asked for the ad-removal
 * products and the premium subscription (MainActivity.queryBillingProducts), and for what the
 * user already owns of them.
 */
public final class ServiceCallback implements BillingClientStateListener {
    public final MainActivity activity;

    public ServiceCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        // Any code other than OK logs the code and message and stops; no queries run.
        if (result.responseCode != BillingResult.OK) {
            Log.w("BillingClient", "Billing setup failed: " + result.responseCode + " " + result.debugMessage);
            return;
        }
        // A finishing or destroyed activity skips everything, so no answers reach a dead screen.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.queryBillingProducts();
        BillingClientWrapper client = activity.billingClient;
        // With a null client, product details were still asked for, but no purchases are queried.
        if (client == null) return;
        // The owned in-app products are applied again, not as new purchases (handlePurchases);
        // the subscriptions' answer also clears a stored subscription that is no longer owned.
        QueryParamsBuilder inApp = new QueryParamsBuilder();
        inApp.productType = "inapp";
        // In-app purchases go to a listener built with a fresh flag, a no-op runnable and kind 0.
        client.queryPurchases(inApp.build(), new PurchaseQueryListener(activity, new AtomicBoolean(), () -> { }, (byte) 0));
        QueryParamsBuilder subs = new QueryParamsBuilder();
        subs.productType = "subs";
        // Subscription results go to onPurchasesUpdated of a kind 9 callbacks object.
        client.queryPurchases(subs.build(), new MainActivityCallbacks(activity, (byte) 9)::onPurchasesUpdated);
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // The next initBillingClient connects again.
        Log.w("BillingClient", "Billing service disconnected");
    }
}

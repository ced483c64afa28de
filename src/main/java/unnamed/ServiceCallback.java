package unnamed;

import android.util.Log;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * The home screen's billing connection: once it is made, the store is asked for the ad-removal
 * products and the premium subscription (MainActivity.queryBillingProducts).
 */
public final class ServiceCallback implements BillingClientStateListener {
    public final MainActivity activity;

    public ServiceCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        if (result.responseCode != BillingResult.OK) {
            Log.w("BillingClient", "Billing setup failed: " + result.responseCode + " " + result.debugMessage);
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.queryBillingProducts();
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // The next initBillingClient connects again.
        Log.w("BillingClient", "Billing service disconnected");
    }
}

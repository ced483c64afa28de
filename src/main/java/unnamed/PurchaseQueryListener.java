/*
 * Handles one purchase query's answer. For an OK answer with a list, each purchase in state 1 sets
 * the shared restored flag and goes to handlePurchases with false. finish runs after every answer,
 * success or failure, so the caller's count of finished queries always advances.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * "Restore purchase": the owned in-app products (kind 0) or subscriptions (kind 1). Each bought
 * one is applied again (handlePurchases, not as a new purchase) and marks restored; then finish
 * counts this query done, and the last of the two tells the user the outcome. The home screen's
 * billing connection (ServiceCallback) checks the owned in-app products the same way, with
 * nothing to tell.
 */
public final class PurchaseQueryListener implements PurchasesResponseListener {
    public final MainActivity activity;
    public final AtomicBoolean restored;
    public final Runnable finish;
    public final byte kind;

    public PurchaseQueryListener(MainActivity activity, AtomicBoolean restored, Runnable finish, byte kind) {
        this.activity = activity;
        this.restored = restored;
        this.finish = finish;
        this.kind = kind;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List purchases) {
        if (result.responseCode == BillingResult.OK && purchases != null) {
            for (Object item : purchases) {
                PurchaseRecord purchase = (PurchaseRecord) item;
                // Only state 1 counts as bought; purchases in any other state are skipped and do
                // not set restored.
                if (purchase.getPurchaseState() == 1) {
                    restored.set(true);
                    activity.handlePurchases(purchase, false);
                }
            }
        }
        // Runs outside the OK check, so an error or a null list still counts this query as done.
        finish.run();
    }
}

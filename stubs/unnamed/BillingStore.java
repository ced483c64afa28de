package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the billing library's local store of the user's subscriptions and in-app purchases
 * (FileExplorerApp.subscriptionDao / purchaseDao). Billing answers unpaid: both lists are empty.
 */
public final class BillingStore {
    public static final BillingStore instance = new BillingStore();

    public final List<PurchaseRecord> getSubscriptions() {
        return Collections.emptyList();
    }

    public final List<PurchaseRecord> getPurchases() {
        return Collections.emptyList();
    }
}

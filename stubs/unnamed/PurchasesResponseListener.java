package unnamed;

import java.util.List;

/**
 * Stand-in for Play Billing's PurchasesResponseListener: the answer to queryPurchases.
 */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult result, List purchases);
}

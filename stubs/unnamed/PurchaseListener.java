package unnamed;

import java.util.List;

/**
 * Stand-in for Play Billing's PurchasesUpdatedListener: told of the purchases a billing flow or
 * a purchase query ends with.
 */
public interface PurchaseListener {
    void onPurchasesUpdated(BillingResult result, List purchases);
}

package unnamed;

/**
 * Stand-in for the second Play Billing connection the home screen checks purchases with on
 * resume. No store: the purchase query never completes, so nothing is found owned.
 */
public final class BillingConnection {
    public final PendingTask queryPurchases() {
        return new PendingTask();
    }
}

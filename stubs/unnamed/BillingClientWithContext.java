package unnamed;

import android.content.Context;

/**
 * Stand-in for Play Billing's client for alternative billing; it answers as BillingClientWrapper.
 */
public final class BillingClientWithContext extends BillingClientWrapper {
    public BillingClientWithContext(PendingPurchasesParams params, Context context, PurchaseListener listener, BillingClientBuilder builder) {
        super(params, context, listener, builder);
    }

    public BillingClientWithContext(PendingPurchasesParams params, Context context, BillingClientBuilder builder) {
        super(params, context, builder);
    }
}

package unnamed;

import android.content.Context;

/**
 * Stand-in for Play Billing's BillingClient.Builder: the purchases listener and the pending
 * purchases setting the client is built with.
 */
public final class BillingClientBuilder {
    public final Context context;
    public Object listener;
    public Object pendingPurchasesParams;

    public BillingClientBuilder(Context context) {
        this.context = context;
    }

    /**
     * The alternate client is only used with alternative billing, which is never turned on.
     */
    public final boolean usesAlternateClient() {
        return false;
    }
}

package unnamed;

/**
 * Stand-in for the options part of Play Billing's BillingFlowParams.Builder.
 */
public final class PurchaseOptions {
    public final byte kind;
    public boolean enabled;

    public PurchaseOptions(byte kind) {
        this.kind = kind;
    }
}

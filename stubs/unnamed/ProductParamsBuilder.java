package unnamed;

/**
 * Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams.Builder.
 */
public final class ProductParamsBuilder {
    public final byte kind;
    public Object productDetails;
    public String offerToken;

    /**
     * The boolean is ignored; Play Billing's builder takes no arguments.
     */
    public ProductParamsBuilder(byte kind, boolean unused) {
        this.kind = kind;
    }
}

package unnamed;

/**
 * Stand-in for Play Billing's QueryProductDetailsParams.Product: a product id and its type.
 */
public final class BillingProduct {
    public final String productId;
    public final String productType;

    public BillingProduct(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}

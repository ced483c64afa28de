package unnamed;

/**
 * Stand-in for Play Billing's QueryProductDetailsParams.Product.Builder.
 */
public final class ProductBuilder {
    public String productId;
    public String productType;

    public final BillingProduct build() {
        if (productId == null) {
            throw new IllegalArgumentException("Product id must be provided.");
        }
        if (productType == null) {
            throw new IllegalArgumentException("Product type must be provided.");
        }
        return new BillingProduct(productId, productType);
    }
}

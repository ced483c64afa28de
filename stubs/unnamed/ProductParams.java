package unnamed;

/**
 * Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams: the product to buy and the
 * offer chosen.
 */
public final class ProductParams {
    public final ProductInfo productDetails;
    public final String offerToken;

    public ProductParams(ProductParamsBuilder builder) {
        this.productDetails = (ProductInfo) builder.productDetails;
        this.offerToken = builder.offerToken;
    }
}

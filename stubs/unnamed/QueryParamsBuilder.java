package unnamed;

/**
 * Stand-in for Play Billing's QueryPurchasesParams.Builder.
 */
public final class QueryParamsBuilder {
    public String productType;

    public final QueryPurchasesParams build() {
        if (productType == null) {
            throw new IllegalArgumentException("Product type must be set");
        }
        return new QueryPurchasesParams(productType);
    }
}

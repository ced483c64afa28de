package unnamed;

/**
 * Stand-in for Play Billing's QueryPurchasesParams: "inapp" or "subs".
 */
public final class QueryPurchasesParams {
    public final String productType;

    public QueryPurchasesParams(String productType) {
        this.productType = productType;
    }
}

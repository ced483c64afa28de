package unnamed;

import java.util.ArrayList;

/**
 * Stand-in for Play Billing's QueryProductDetailsParams: the products asked about.
 */
public final class QueryProductDetailsParams {
    public final ArrayList products;

    public QueryProductDetailsParams(ProductQuery builder) {
        this.products = builder.products;
    }
}

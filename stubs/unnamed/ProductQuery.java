package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Billing's QueryProductDetailsParams.Builder. setProducts keeps the list only
 * when it is not empty and all its products have one type.
 */
public final class ProductQuery {
    public final byte kind;
    public ArrayList products;

    public ProductQuery(byte kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Play Billing throws IllegalArgumentException for an empty or mixed-type list; this stub
     * ignores it.
     */
    public final ProductQuery setProducts(List list) {
        if (list == null || list.isEmpty()) {
            return this;
        }
        String type = ((BillingProduct) list.get(0)).productType;
        for (Object item : list) {
            if (!type.equals(((BillingProduct) item).productType)) {
                return this;
            }
        }
        products = new ArrayList(list);
        return this;
    }

    public final QueryProductDetailsParams build() {
        return new QueryProductDetailsParams(this);
    }
}

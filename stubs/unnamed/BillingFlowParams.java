package unnamed;

import java.util.ArrayList;

/**
 * Stand-in for Play Billing's BillingFlowParams: what a purchase screen is opened for.
 */
public final class BillingFlowParams {
    public final PurchaseOptions purchaseOptions;
    public final ArrayList productParamsList;

    public BillingFlowParams(Builder builder) {
        this.purchaseOptions = builder.purchaseOptions;
        this.productParamsList = builder.productParamsList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Stand-in for BillingFlowParams.Builder.
     */
    public static final class Builder {
        public PurchaseOptions purchaseOptions;
        public ArrayList productParamsList;

        public final BillingFlowParams build() {
            if (productParamsList == null || productParamsList.isEmpty()) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            return new BillingFlowParams(this);
        }
    }
}

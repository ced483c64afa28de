package unnamed;

import java.util.ArrayList;

/**
 * Stand-in for Play Billing's ProductDetails: the store's answer about one product, with the
 * offer of a one-time product or the plans of a subscription.
 */
public final class ProductInfo {
    public final String productId;
    public final String productType;
    public final OneTimeOffer oneTimeOffer;
    public final ArrayList plans;

    public ProductInfo(String productId, String productType, OneTimeOffer oneTimeOffer, ArrayList plans) {
        this.productId = productId;
        this.productType = productType;
        this.oneTimeOffer = oneTimeOffer;
        this.plans = plans;
    }

    public final OneTimeOffer getOneTimeOfferDetails() {
        return oneTimeOffer;
    }

    /**
     * Stand-in for ProductDetails.OneTimePurchaseOfferDetails.
     */
    public static final class OneTimeOffer {
        public final String offerToken;

        public OneTimeOffer(String offerToken) {
            this.offerToken = offerToken;
        }
    }
}

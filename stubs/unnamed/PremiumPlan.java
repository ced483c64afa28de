package unnamed;

/**
 * Stand-in for Play Billing's ProductDetails.SubscriptionOfferDetails: one offer of a
 * subscription; a base plan has no offer id.
 */
public final class PremiumPlan {
    public final String offerId;
    public final String offerToken;

    public PremiumPlan(String offerId, String offerToken) {
        this.offerId = offerId;
        this.offerToken = offerToken;
    }
}

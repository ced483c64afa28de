package unnamed;

/**
 * Stand-in for Play Billing's AcknowledgePurchaseParams: the token of the purchase to
 * acknowledge.
 */
public final class AcknowledgePurchaseParams {
    public String purchaseToken;
}

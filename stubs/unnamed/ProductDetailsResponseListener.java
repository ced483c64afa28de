package unnamed;

import java.util.List;

/**
 * Stand-in for Play Billing's ProductDetailsResponseListener: the answer to queryProductDetails.
 */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult result, List productDetails);
}

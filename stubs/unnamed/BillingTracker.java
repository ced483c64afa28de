package unnamed;

/** Stand-in for Play Billing's request dispatcher; billing answers unavailable. */
public final class BillingTracker {
    /** There is no billing service: a request is answered "billing unavailable" (3). */
    public static void dispatchRequest(BillingTracker tracker, Object request, ItemCollection items) {
        items.onResult(3, null);
    }

    public static void dispatchResult(BillingTracker tracker, ServiceResponse response, ServiceListener listener) {
        listener.onResponse(response);
    }
}

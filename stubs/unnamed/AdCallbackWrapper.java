package unnamed;

/**
 * Stand-in for Google Mobile Ads' ad request, built from an AdConfig. No request is sent with it.
 */
public final class AdCallbackWrapper {
    public final AdConfig config;
    /** The details a loader sends with the request; none without an ads service. */
    public RequestDetails request;

    public AdCallbackWrapper(AdConfig config) {
        this.config = config;
    }
}

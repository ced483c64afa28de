package unnamed;

/** Stand-in for the request queue the Google Mobile Ads SDK bundles (Volley's): a request's answer or error. */
public final class RequestResponse {
    /** The parsed answer. */
    public final Object payload;
    /** The error, or null on success. */
    public final Object result;
    /** More answers follow. */
    public boolean intermediate;

    public RequestResponse(Object payload, Object result) {
        this.payload = payload;
        this.result = result;
    }
}

package unnamed;

/** Stand-in for the request queue the Google Mobile Ads SDK bundles (Volley's): a web request waiting for its answer. */
public abstract class WebRequestHolder {
    public final Object lock = new Object();
    public boolean responseDelivered;
    public WebResponseListener listener;
    public String lastMarker;

    public abstract void deliverResult(Object result);

    public final void markIntermediate(String tag) {
        lastMarker = tag;
    }

    public final void finish(String tag) {
        lastMarker = tag;
    }
}

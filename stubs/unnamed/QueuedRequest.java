package unnamed;

/** Stand-in for the request queue the Google Mobile Ads SDK bundles (Volley's): a request waiting for its answer. */
public abstract class QueuedRequest {
    public final Object lock = new Object();
    public LoadErrorListener errorListener;
    public boolean canceled;
    public String lastMarker;

    public final boolean isCanceled() {
        return canceled;
    }

    public abstract void deliverResponse(Object response);

    /**
     * Unlike Volley's, this finish never notifies the RequestQueue.
     */
    public final void finish(String tag) {
        lastMarker = tag;
    }

    public final void markIntermediate(String tag) {
        lastMarker = tag;
    }
}

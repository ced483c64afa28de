package unnamed;

/**
 * Stand-in for Play services' call on a service client; kind 17 is the ads web request's error
 * listener, which fails the request's future.
 */
public final class ServiceCall implements com.android.volley.Response.ErrorListener {
    public final Object host;
    public final String url;
    public final ResponseFuture future;
    public final byte kind;

    public ServiceCall(Object host) {
        this.host = host;
        this.url = null;
        this.future = null;
        this.kind = 0;
    }

    public ServiceCall(Object host, String url, ResponseFuture future, byte kind) {
        this.host = host;
        this.url = url;
        this.future = future;
        this.kind = kind;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        if (future != null) {
            future.completeExceptionally(error);
        }
    }
}

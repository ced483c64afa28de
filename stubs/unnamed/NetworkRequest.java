package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ads SDK's web request on its Volley queue. No ads host may be reached, so it is
 * cancelled when made (the queue drops it unsent) and its future fails at once.
 */
public final class NetworkRequest extends Request<byte[]> {
    public final Object owner;
    public final ResponseFuture future;
    public final byte[] body;
    public final Map headers;
    public final NetworkEventLogger eventLogger;

    public NetworkRequest(Object owner, int method, String url, ResponseFuture future, Response.ErrorListener errorListener, byte[] body, HashMap headers, NetworkEventLogger eventLogger) {
        super(method, url, errorListener);
        this.owner = owner;
        this.future = future;
        this.body = body;
        this.headers = headers;
        this.eventLogger = eventLogger;
        cancel();
        future.completeExceptionally(new IllegalStateException("No ads host is reached"));
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers != null ? headers : new HashMap<>();
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response.data, null);
    }

    @Override
    protected void deliverResponse(byte[] response) {
        future.complete(response);
    }
}

package unnamed;

import java.util.Map;

/** Stand-in for the ads SDK's network event: a request's address, method, headers and body. */
public final class NetworkRequestEvent {
    public final String url;
    public final String method;
    public final Map headers;
    public final byte[] body;

    public NetworkRequestEvent(String url, String method, Map headers, byte[] body) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
    }
}

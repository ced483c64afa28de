/*
 * A Volley string request that POSTs the JSON held in body to URL and passes the response text to
 * the listener. getBody encodes the text as UTF-8, which matches the declared content type.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;

/** Reports a completed purchase to the launcher's backend: the purchase as a JSON body, POSTed. */
public final class PurchaseRequest extends StringRequest {
    public static final String URL = "https://api.launcher-backend.example/functions/v1/purchases-api";
    public final String body;

    public PurchaseRequest(Response.Listener<String> listener, Response.ErrorListener errorListener, String body) {
        super(Method.POST, URL, listener, errorListener);
        this.body = body;
    }

    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public final byte[] getBody() {
        return this.body.getBytes(StandardCharsets.UTF_8);
    }
}

/*
 * A Volley StringRequest whose answer reaches the listener as raw text; getHeaders adds the
 * authorization header to every send and retry.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * A store page request (GET), signed with the store's Basic authorization header, by kind: 0
 * wallpapers, 1 themes, 2 ringtones, 3 fonts. The address goes through StoreServer.resolve.
 */
public final class JsonRequest extends StringRequest {
    public final StoreFragment fragment;
    public final byte kind;

    public JsonRequest(StoreFragment fragment, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, byte kind) {
        super(Method.GET, StoreServer.resolve(url), listener, errorListener);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        // The base headers are copied into a new map, because the base class can return a map that
        // cannot be written to.
        Map<String, String> headers = new HashMap<>(super.getHeaders());
        // A header of the same name already in the map is replaced.
        headers.put("Authorization", StoreFragment.buildAuthHeader());
        return headers;
    }
}

/*
 * Only the method is fixed to POST; the body, the listeners and the address before resolving come
 * from the caller.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/** A JSON POST to the wallpaper backend; the address goes through StoreServer.resolve. */
public final class JsonObjectPostRequest extends JsonObjectRequest {

    public JsonObjectPostRequest(Context context, String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, StoreServer.resolve(context, url), body, listener, errorListener);
    }
}

/*
 * A Volley error listener that only logs a failure, tagged with its kind number, and changes no
 * state.
 */
package unnamed;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed request whose screen needs nothing more than a note in the log, by kind: 1 the store's
 * categories (the cached ones stay in use).
 */
public final class RequestErrorHandler implements Response.ErrorListener {
    public final byte kind;

    public RequestErrorHandler(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The kind number in the message tells which request failed.
        Log.e("RequestErrorHandler", "request " + kind + " failed", error);
    }
}

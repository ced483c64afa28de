/*
 * A Volley error listener that only logs. The message names the request by kind (6 status, 8
 * config, anything else generic) and includes the HTTP status when there was a network response.
 */
package unnamed;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed backend request of the home screen: kind 6 the app status check, kind 8 the app
 * config fetch (the cached config or the code's defaults stay). Both are only logged.
 */
public final class ErrorListener implements Response.ErrorListener {
    public final byte kind;

    public ErrorListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        String what = this.kind == 6 ? "app status" : this.kind == 8 ? "app config" : "request";
        // A failure with no networkResponse, such as a timeout or a lost connection, logs -1 in
        // place of a status code.
        int status = error.networkResponse != null ? error.networkResponse.statusCode : -1;
        Log.w("MainActivity", what + " request failed (" + status + "): " + error.getMessage());
    }
}

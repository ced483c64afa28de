/*
 * The request id lets one callback tell apart the answers to several requests.
 */
package unnamed;

import org.json.JSONArray;

/** Gets a JSON array answer of the app's server with the request id it answers. */
public interface JsonArrayCallback {
    void onResponse(JSONArray data, int requestId);
}

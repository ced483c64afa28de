/*
 * One callback can serve several requests and tell them apart by requestId.
 */
package unnamed;

import org.json.JSONObject;

/** Takes a JSON object a request answered, with the request's number (DispatchRunnable kind 9). */
public interface JsonCallback {
    void onObject(JSONObject object, int requestId);
}

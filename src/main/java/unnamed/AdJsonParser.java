/*
 * Turns a response id and its JSON body into a DispatchCallback.
 */
package unnamed;

import org.json.JSONObject;

public interface AdJsonParser {
    DispatchCallback parse(String responseId, JSONObject jsonResponse);
}

/*
 * A single mutable slot that stays null until something assigns settings.
 */
package unnamed;

import org.json.JSONObject;

/** The latest consent settings an event delivered. */
public final class ConsentState {
    public JSONObject settings;
}

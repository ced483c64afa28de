/*
 * An immutable name and parameters pair; the JSONObject is kept by reference, so later changes to
 * it show through.
 */
package unnamed;

import org.json.JSONObject;

/** One event: its name and its parameters. */
public final class EventEntry {
    public final String name;
    public final JSONObject params;

    public EventEntry(String name, JSONObject params) {
        this.name = name;
        this.params = params;
    }
}

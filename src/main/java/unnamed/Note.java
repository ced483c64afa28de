/*
 * Holds one note and converts it to and from a JSON object with the keys id, title, body and
 * updated.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** One note of the notes tool: its id (creation time), title, body and last edit time. */
public final class Note {
    /**
     * Final, so an edit changes only the text and updated, never the note's identity.
     */
    public final long id;
    public String title;
    public String body;
    public long updated;

    public Note(long id, String title, String body, long updated) {
        this.id = id;
        this.title = title;
        this.body = body;
        this.updated = updated;
    }

    public final JSONObject toJson() throws JSONException {
        // A null title or body drops the key, because JSONObject.put removes a key given a null
        // value.
        return new JSONObject().put("id", id).put("title", title).put("body", body).put("updated", updated);
    }

    public static Note fromJson(JSONObject o) {
        // The opt getters fill in missing keys, so a dropped title comes back as "" and a missing
        // time as 0.
        return new Note(o.optLong("id"), o.optString("title"), o.optString("body"), o.optLong("updated"));
    }
}

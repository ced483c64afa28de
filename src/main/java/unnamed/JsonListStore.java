/*
 * Wraps one private SharedPreferences file per name. items, changeListener and currency are set
 * from outside after construction, and save writes only items. notifyChanged and refresh pass a
 * key to the page's listener.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.function.Consumer;

import org.json.JSONArray;

/** A tool's saved state: its preferences file, where its lists are kept as JSON text. */
public final class JsonListStore {
    public final SharedPreferences prefs;

    public JsonListStore(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The tool's list (a JSONArray, or a list of its entries), kept as JSON text under "list". */
    public Object items;
    /** The tool's page, told which part of the saved state changed (notifyChanged). */
    public Consumer<String> changeListener;
    /** The currency a money tool counts in (an ISO 4217 code; null: the device's). */
    public String currency;

    /** Writes items under "list". */
    public final void save() {
        JSONArray array;
        if (this.items instanceof JSONArray) {
            array = (JSONArray) this.items;
        } else if (this.items instanceof Collection) {
            // A Collection becomes a JSONArray of its elements, so a list holding "a" and "b" is
            // written as ["a","b"].
            array = new JSONArray((Collection<?>) this.items);
        } else {
            // Null or any other type saves an empty array, overwriting what was stored.
            array = new JSONArray();
        }
        // apply writes in the background, so save returns before the data reaches storage.
        this.prefs.edit().putString("list", array.toString()).apply();
    }

    /** Tells the tool's page that the part named key changed, so it shows it again. */
    public final void notifyChanged(String key) {
        // Without a listener, the change is dropped silently.
        if (this.changeListener != null) {
            this.changeListener.accept(key);
        }
    }

    /** Tells the tool's page that its list changed. */
    public final void refresh() {
        notifyChanged("list");
    }
}

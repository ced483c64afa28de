package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** A tool's saved state: its preferences file, where its lists are kept as JSON text. */
public final class JsonListStore {
    public final SharedPreferences prefs;

    public JsonListStore(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}

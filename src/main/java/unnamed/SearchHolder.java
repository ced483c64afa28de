package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;

/**
 * A searchable list of a tool (its entries kept as a JSON array under "entries" in its preferences)
 * and the query typed into its search field, saved under "query".
 */
public final class SearchHolder {
    public final Context context;
    public final SharedPreferences prefs;
    public final ArrayList<String> entries = new ArrayList<>();
    public String query;

    public SearchHolder(Context context, String name) {
        this.context = context;
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.query = prefs.getString("query", "");
        try {
            JSONArray array = new JSONArray(prefs.getString("entries", "[]"));
            for (int i = 0; i < array.length(); i++) entries.add(array.optString(i));
        } catch (org.json.JSONException e) {
            // an unreadable list starts empty
        }
    }

    /** Shows in container, one row each, the entries that contain the query (any case). */
    public final void refresh(LinearLayout container) {
        container.removeAllViews();
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        for (String entry : entries) {
            if (!q.isEmpty() && !entry.toLowerCase(Locale.ROOT).contains(q)) continue;
            TextView row = new TextView(container.getContext());
            row.setText(entry);
            container.addView(row);
        }
    }
}

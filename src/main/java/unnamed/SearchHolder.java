/*
 * Loads the notes, the query and the open note's id from a named private preferences file when
 * built, then keeps them in memory. save writes only the notes list back. matches filters the
 * notes by the query, and refresh(LinearLayout) turns those matches into rows. The no-argument
 * refresh and search only fire the listener, so whoever set it does the redrawing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The notes tool's state: its notes (kept as a JSON array under "notes" in its preferences), the
 * note that is open (its id under "open") and the search query (under "query"). The view that
 * shows them is told of each change through its listener.
 */
public final class SearchHolder {
    public final Context context;
    public final SharedPreferences prefs;
    /**
     * Kept in the stored array's order; matches and the drawn rows follow this order.
     */
    public final ArrayList<Note> history = new ArrayList<>();
    /**
     * Stays null when no loaded note has the stored open id.
     */
    public Note openNote;
    public String query;
    /**
     * Run by every notifyChanged; while it is null, changes reach no view.
     */
    public Runnable listener;

    public SearchHolder(Context context, String name) {
        this.context = context;
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.query = prefs.getString("query", "");
        try {
            JSONArray array = new JSONArray(prefs.getString("notes", "[]"));
            // Notes are added as they parse, so a JSONException partway through keeps the notes
            // read before the bad entry.
            for (int i = 0; i < array.length(); i++) history.add(Note.fromJson(array.getJSONObject(i)));
        } catch (JSONException e) {
            // an unreadable list starts empty
        }
        // -1 is the fallback when no id was stored. If notes share an id, the loop leaves the last
        // matching one open.
        long open = prefs.getLong("open", -1L);
        for (Note note : history) {
            if (note.id == open) openNote = note;
        }
    }

    /** Writes the notes back to the preferences. */
    public final void save() {
        JSONArray array = new JSONArray();
        try {
            for (Note note : history) array.put(note.toJson());
        } catch (JSONException e) {
            // If any note fails to serialize, nothing is written and the stored list keeps its old
            // contents.
            return;
        }
        // Only "notes" is written; the query and the open id are not updated here.
        prefs.edit().putString("notes", array.toString()).apply();
    }

    public final void notifyChanged() {
        if (listener != null) listener.run();
    }

    /** Shows the open note or the list again. */
    public final void refresh() {
        notifyChanged();
    }

    /** Shows the list for the current query. */
    public final void search() {
        notifyChanged();
    }

    /** The notes whose title or body contains the query (any case), in the list's order. */
    public final ArrayList<Note> matches() {
        ArrayList<Note> found = new ArrayList<>();
        // A null query counts as empty. Example: " Milk " becomes "milk" and matches a title "Buy
        // MILK".
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        for (Note note : history) {
            // An empty query keeps every note. The newline join means text formed only across
            // title and body matches just if the query holds that newline.
            if (q.isEmpty() || (note.title + "\n" + note.body).toLowerCase(Locale.ROOT).contains(q)) found.add(note);
        }
        return found;
    }

    /** Shows in container, one row each, the titles of the notes that match the query. */
    public final void refresh(LinearLayout container) {
        // Old rows are removed first, so each call rebuilds the list instead of adding to it.
        container.removeAllViews();
        for (Note note : matches()) {
            TextView row = new TextView(container.getContext());
            // A title of only whitespace falls back to the body as the row text.
            row.setText(note.title.trim().isEmpty() ? note.body : note.title);
            container.addView(row);
        }
    }
}

/*
 * Keeps all shopping lists as one JSON array that is mirrored to preferences, and draws them as a
 * row of name tabs above the items of the selected list. The array in memory is the working copy:
 * every call to refreshLists writes it back whole, so any change to the lists has to be followed
 * by refreshLists to be kept. The selection is stored apart from the array, as an id.
 * getSelectedList turns that id back into a list object each time it is asked. A tap on a tab
 * stores the new id and then redraws both the tabs and the items.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shopping lists: each list a JSON object (id, name, items), all of them kept in the
 * "shopping_lists" preferences under "lists", the selected one's id under "list". The lists' names
 * are shown in a row (a tap selects one), the selected list's items below. Deleting the selected
 * list (TaskRunnable2 kind 7) always leaves one list.
 */
public final class ShoppingListView extends LinearLayout {
    /**
     * Holds both the serialized array and the selected list's id.
     */
    public final SharedPreferences prefs;
    /**
     * This array is never replaced, only changed in place, so the tab click handlers and the saved
     * string always refer to the same lists.
     */
    public final JSONArray lists;
    public final LinearLayout listsRow;
    public final LinearLayout itemsView;

    public ShoppingListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        this.prefs = context.getSharedPreferences("shopping_lists", Context.MODE_PRIVATE);
        JSONArray saved;
        // An unreadable saved string is treated like no lists at all. It is written over by the
        // first refreshLists.
        try {
            saved = new JSONArray(this.prefs.getString("lists", "[]"));
        } catch (JSONException e) {
            saved = new JSONArray();
        }
        this.lists = saved;
        // Guarantees at least one list, so getSelectedList always has a first entry to fall back
        // on.
        if (this.lists.length() == 0) {
            this.lists.put(createList(context.getString(R.string.ap_shopping_default_list)));
        }
        this.listsRow = new LinearLayout(context);
        HorizontalScrollView scroller = new HorizontalScrollView(context);
        scroller.addView(this.listsRow);
        addView(scroller);
        this.itemsView = new LinearLayout(context);
        this.itemsView.setOrientation(VERTICAL);
        addView(this.itemsView);
        // This also saves the array, so a default list made just above is stored right away.
        refreshLists();
        refreshItems();
    }

    /** A new empty list; its id is the time it was made. */
    public static JSONObject createList(String name) {
        JSONObject list = new JSONObject();
        try {
            // The id is in milliseconds, so a list made at 1,700,000,000,000 ms gets exactly that
            // number as its id.
            list.put("id", System.currentTimeMillis()).put("name", name).put("items", new JSONArray());
        } catch (JSONException e) {
            // This is turned into an unchecked exception so that callers need no try block.
            throw new IllegalStateException(e);
        }
        return list;
    }

    /** The list whose id is saved under "list"; the first list when there is no such list. */
    public final JSONObject getSelectedList() {
        // When no list has been selected yet the id is 0, which no millisecond id matches, so the
        // first list is returned.
        long id = this.prefs.getLong("list", 0);
        for (int i = 0; i < this.lists.length(); i++) {
            JSONObject list = this.lists.optJSONObject(i);
            // Lists are matched by id and not by position, so the selection still holds after
            // lists before it are removed.
            if (list.optLong("id") == id) {
                return list;
            }
        }
        return this.lists.optJSONObject(0);
    }

    /** The lists saved, and their names shown with the selected one in bold. */
    public final void refreshLists() {
        // Saving comes first, so every change in memory that is followed by a redraw reaches
        // storage.
        this.prefs.edit().putString("lists", this.lists.toString()).apply();
        this.listsRow.removeAllViews();
        JSONObject selected = getSelectedList();
        // This is 8 dp in pixels; at a density of 2.75 it gives 22 px.
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < this.lists.length(); i++) {
            JSONObject list = this.lists.optJSONObject(i);
            TextView tab = new TextView(getContext());
            tab.setText(list.optString("name"));
            tab.setPadding(pad, pad, pad, pad);
            // Comparing references works here because getSelectedList returns the very object
            // stored in the array.
            tab.setTypeface(list == selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tab.setOnClickListener(v -> {
                // Only the id is stored. The redraws that follow read the selection back through
                // getSelectedList.
                this.prefs.edit().putLong("list", list.optLong("id")).apply();
                refreshLists();
                refreshItems();
            });
            this.listsRow.addView(tab);
        }
    }

    /** The selected list's items, one row each; a bought item struck through. */
    public final void refreshItems() {
        this.itemsView.removeAllViews();
        JSONArray items = getSelectedList().optJSONArray("items");
        // A list with no "items" array shows no rows.
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            TextView row = new TextView(getContext());
            row.setText(item.optString("name"));
            if (item.optBoolean("done")) {
                // The strike-through flag is added to the paint flags already set instead of
                // replacing them.
                row.setPaintFlags(row.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            this.itemsView.addView(row);
        }
    }
}

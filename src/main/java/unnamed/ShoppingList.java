/*
 * All data lives in the "shopping" preferences. "lists" holds one JSON object that maps each list
 * name to an array of items, and "current" names the list shown. Each change reads the whole
 * object, edits it, writes it back and then rebuilds the rows with refresh.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shopping list tool: named lists (kept as JSON in its preferences under "lists"), the current
 * one shown; an item goes into a section of it with an optional amount.
 */
public final class ShoppingList extends LinearLayout {
    public final SharedPreferences prefs;
    public final EditText itemInput;
    public final EditText amountInput;
    public final LinearLayout listView;
    public String currentList;

    public ShoppingList(Context context) {
        super(context);
        setOrientation(VERTICAL);
        prefs = context.getSharedPreferences("shopping", Context.MODE_PRIVATE);
        // The last list shown is restored, and the constructor's refresh then shows its items.
        currentList = prefs.getString("current", "");
        itemInput = new EditText(context);
        amountInput = new EditText(context);
        listView = new LinearLayout(context);
        listView.setOrientation(VERTICAL);
        addView(itemInput);
        addView(amountInput);
        addView(listView);
        refresh();
    }

    public final JSONObject lists() {
        try {
            // Missing or unparsable JSON yields an empty object, so callers always get an object
            // to edit.
            return new JSONObject(prefs.getString("lists", "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** Adds an item (a blank name is ignored) to a section of the current list, with the amount typed. */
    public final void addItem(String section, String name) {
        if (name.isEmpty()) {
            return;
        }
        try {
            JSONObject lists = lists();
            // A current name with no array yet gets a new one, so the first item also creates the
            // list.
            JSONArray items = lists.optJSONArray(currentList);
            if (items == null) {
                items = new JSONArray();
            }
            // Each item stores its section, name, trimmed amount and a done flag set to false;
            // refresh shows only the name and amount.
            items.put(new JSONObject().put("section", section).put("name", name)
                    .put("amount", amountInput.getText().toString().trim()).put("done", false));
            lists.put(currentList, items);
            prefs.edit().putString("lists", lists.toString()).apply();
        } catch (JSONException e) {
            // On a JSON error nothing is saved and the rows are not rebuilt.
            return;
        }
        refresh();
    }

    /** Starts a new empty list and shows it. */
    public final void newList(String name) {
        try {
            JSONObject lists = lists();
            // An existing name keeps its items, and the call only switches to it.
            if (!lists.has(name)) {
                lists.put(name, new JSONArray());
            }
            // Both keys go in one edit, so the saved lists and the current name are applied
            // together.
            prefs.edit().putString("lists", lists.toString()).putString("current", name).apply();
        } catch (JSONException e) {
            return;
        }
        currentList = name;
        refresh();
    }

    public final void refresh() {
        listView.removeAllViews();
        JSONArray items = lists().optJSONArray(currentList);
        // A list with no array shows no rows.
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            TextView row = new TextView(getContext());
            String amount = item.optString("amount");
            // An empty amount shows the name alone; "Milk" with amount "2" shows "Milk × 2".
            row.setText(amount.isEmpty() ? item.optString("name") : item.optString("name") + " × " + amount);
            listView.addView(row);
        }
    }
}

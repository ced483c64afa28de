/*
 * Rebuilds the countdown tool from prefs on every change. load parses the stored JSON into
 * entries, save writes them back, and refresh clears the layout and adds the draft editor when a
 * draft is open, a row per countdown and the add row. edit opens a draft from an entry, saveDraft
 * folds the draft into the list and delete removes entries by id. Each of them writes prefs first
 * and then calls refresh, so the views always mirror what is stored.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The countdown tool: a row per countdown with the days left (a tap offers edit and delete,
 * ClickDispatcher 8), and an add row that opens a fresh draft (ClickDispatcher 9). The draft is kept
 * in prefs ("edit": the countdown's id, 0 for a new one, -1 for no draft; d_name, d_date, d_colour,
 * d_yearly, d_notify) and the countdowns as a JSON list under "items".
 */
public final class CountdownView extends LinearLayout implements CountdownEntry.Owner {
    /**
     * A private file, app_countdown, holding both the countdown list and the draft fields.
     */
    public final SharedPreferences prefs;

    public CountdownView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        this.prefs = context.getSharedPreferences("app_countdown", Context.MODE_PRIVATE);
        // The view is built from prefs at once, so a draft left open earlier reappears when the
        // view is made again.
        refresh();
    }

    public final List<CountdownEntry> load() {
        ArrayList<CountdownEntry> list = new ArrayList<>();
        try {
            // When nothing is stored, the default "[]" parses as an empty array and gives an empty
            // list.
            JSONArray array = new JSONArray(prefs.getString("items", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                list.add(new CountdownEntry(o.getLong("id"), o.getString("name"), o.getLong("date"), o.getInt("colour"),
                        o.getBoolean("yearly"), o.getBoolean("notify")));
            }
        } catch (JSONException e) {
            // A bad entry or missing key anywhere empties the whole list, not only that entry.
            list.clear();
        }
        return list;
    }

    public final void save(List<CountdownEntry> list) {
        JSONArray array = new JSONArray();
        try {
            for (CountdownEntry e : list) {
                // These keys must match the ones load reads; "date" holds the epoch day.
                array.put(new JSONObject().put("id", e.id).put("name", e.name).put("date", e.epochDay)
                        .put("colour", e.colour).put("yearly", e.yearly).put("notify", e.notify));
            }
        } catch (JSONException ignored) {
        }
        // apply writes to disk later, but the in-memory prefs change at once, so the load in the
        // following refresh sees the new list.
        prefs.edit().putString("items", array.toString()).apply();
    }

    /** Puts a countdown into the draft, to be edited and saved over itself. */
    @Override
    public final void edit(CountdownEntry entry) {
        // Storing the entry's id as "edit" makes refresh show the draft editor and makes saveDraft
        // replace this id instead of adding a new countdown.
        prefs.edit().putLong("edit", entry.id).putString("d_name", entry.name).putLong("d_date", entry.epochDay)
                .putInt("d_colour", entry.colour).putBoolean("d_yearly", entry.yearly).putBoolean("d_notify", entry.notify).apply();
        refresh();
    }

    @Override
    public final void delete(CountdownEntry entry) {
        List<CountdownEntry> list = load();
        // The loop walks backwards so a removal does not shift the indices still to visit, and
        // every entry with the id is removed.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).id == entry.id) list.remove(i);
        }
        save(list);
        refresh();
    }

    /** Saves the draft as a new countdown (edit 0) or over the one it was taken from, and closes it. */
    public final void saveDraft() {
        // An empty or blank name leaves the draft open and saves nothing.
        String name = prefs.getString("d_name", "").trim();
        if (name.isEmpty()) return;
        long editId = prefs.getLong("edit", -1L);
        List<CountdownEntry> list = load();
        long id = editId;
        // A new countdown gets one more than the largest id, starting from 0. For example, ids 2
        // and 5 give 6, and an empty list gives 1.
        if (editId == 0L) {
            for (CountdownEntry e : list) id = Math.max(id, e.id);
            id++;
        }
        // Fields that were never set fall back to today's date, the palette's second colour, once
        // only, and notified.
        CountdownEntry entry = new CountdownEntry(id, name, prefs.getLong("d_date", LocalDate.now().toEpochDay()),
                prefs.getInt("d_colour", Pickers.PALETTE[1]), prefs.getBoolean("d_yearly", false), prefs.getBoolean("d_notify", true));
        // The id is looked up (the last match wins) so an edited countdown keeps its place; an id
        // no longer in the list is appended.
        int at = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == id) at = i;
        }
        if (at >= 0) list.set(at, entry);
        else list.add(entry);
        save(list);
        // Setting "edit" to -1 closes the draft; the d_ fields are left as they are.
        prefs.edit().putLong("edit", -1L).apply();
        refresh();
    }

    public final void refresh() {
        removeAllViews();
        Context context = getContext();
        // 12 dp converted to pixels, used as padding by every row.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.getResources().getDisplayMetrics());
        LocalDate today = LocalDate.now();
        // Any draft, 0 for a new one or a positive id for an edit, shows the editor above the
        // list.
        if (prefs.getLong("edit", -1L) >= 0L) {
            EditText name = new EditText(context);
            name.setSingleLine(true);
            name.setHint(R.string.tl_countdown_name);
            name.setText(prefs.getString("d_name", ""));
            name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every keystroke is written to prefs, so the typed name survives the rebuild
                    // that a date pick triggers.
                    prefs.edit().putString("d_name", s.toString()).apply();
                }
            });
            addView(name);
            // Shown as 30 days ahead until a date is picked.
            LocalDate day = LocalDate.ofEpochDay(prefs.getLong("d_date", today.plusDays(30L).toEpochDay()));
            TextView date = new TextView(context);
            date.setPadding(pad, pad, pad, pad);
            date.setText(day.toString());
            date.setOnClickListener(v -> new DatePickerDialog(context, (p, y, m, d) -> {
                // DatePickerDialog months count from 0 and LocalDate months from 1, hence m + 1
                // here and getMonthValue() - 1 when the dialog opens.
                prefs.edit().putLong("d_date", LocalDate.of(y, m + 1, d).toEpochDay()).apply();
                refresh();
            }, day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth()).show());
            addView(date);
            Button save = new Button(context);
            save.setText(R.string.tl_countdown_save);
            save.setOnClickListener(v -> saveDraft());
            addView(save);
        }
        for (CountdownEntry entry : load()) {
            TextView row = new TextView(context);
            row.setPadding(pad, pad, pad, pad);
            row.setTextColor(entry.colour);
            // Days left are counted from the date taken once per refresh, so the rows change only
            // on the next rebuild.
            row.setText(context.getString(R.string.tl_countdown_days_left, entry.name, entry.daysLeft(today)));
            row.setOnClickListener(new ClickDispatcher(this, entry, (byte) 8));
            addView(row);
        }
        TextView add = new TextView(context);
        add.setPadding(pad, pad, pad, pad);
        add.setText(R.string.tl_countdown_add);
        // The add row receives the date captured at this refresh.
        add.setOnClickListener(new ClickDispatcher(this, today, (byte) 9));
        addView(add);
    }
}

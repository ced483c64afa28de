/*
 * Keeps the reminder list as a JSON array under "items" in the "app_reminders" preferences, and
 * rebuilds the whole view from that store on each refresh. The draft lives in the same
 * preferences, so every edit, pick or save writes there first and then calls refresh to read it
 * back. saveDraft and delete keep the stored list and the scheduled alarms in step.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calroro.maclauncher.tools.AppReminders;
import com.themestime.mac.ui.launcher.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/**
 * The reminders tool: a row per daily reminder (a tap offers edit and delete, ClickDispatcher 19)
 * and a draft to add or edit one ("edit": its id, 0 for a new one, -1 for none; d_name; d_remind,
 * minutes since midnight, picked through ClickDispatcher 20). Each reminder has a daily alarm under
 * "rem:" + id.
 */
public final class RemindersView extends LinearLayout implements ReminderItem.Owner {
    public final SharedPreferences prefs;

    public RemindersView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        this.prefs = context.getSharedPreferences("app_reminders", Context.MODE_PRIVATE);
        // The first refresh runs in the constructor, after prefs is set, because refresh reads it.
        refresh();
    }

    /**
     * Parses the stored array into items, in stored order. A malformed entry or a missing field
     * throws JSONException and empties the whole list, so no partial list is returned.
     */
    public final List<ReminderItem> load() {
        ArrayList<ReminderItem> list = new ArrayList<>();
        try {
            // When nothing is stored yet, "[]" gives an empty list.
            JSONArray array = new JSONArray(prefs.getString("items", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                list.add(new ReminderItem(o.getLong("id"), o.getString("name"), o.getInt("minutes")));
            }
        } catch (JSONException e) {
            list.clear();
        }
        return list;
    }

    /**
     * Writes the list back as one array, replacing the stored one in full.
     */
    public final void save(List<ReminderItem> list) {
        JSONArray array = new JSONArray();
        try {
            for (ReminderItem item : list) {
                array.put(new JSONObject().put("id", item.id).put("name", item.name).put("minutes", item.minutes));
            }
        } catch (JSONException ignored) {
        }
        prefs.edit().putString("items", array.toString()).apply();
    }

    @Override
    public final void edit(ReminderItem item) {
        // Copying the item into the draft and setting edit to its id opens the draft; saving it
        // then replaces this item, because its id is found in the list.
        prefs.edit().putLong("edit", item.id).putString("d_name", item.name).putInt("d_remind", item.minutes).apply();
        refresh();
    }

    @Override
    public final void delete(ReminderItem item) {
        // The alarm is cancelled under the same "rem:" key saveDraft scheduled it with, and then
        // every entry with that id is removed.
        AppReminders.cancel(getContext(), "rem:" + item.id);
        List<ReminderItem> list = load();
        // Walking backwards means a removal never makes the loop skip the next entry.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).id == item.id) list.remove(i);
        }
        save(list);
        refresh();
    }

    /** Saves the draft and schedules its alarm at the next such time of day, repeating daily. */
    public final void saveDraft() {
        String name = prefs.getString("d_name", "").trim();
        int minutes = prefs.getInt("d_remind", -1);
        // Without a name after trimming, or without a picked time (-1), nothing is saved and the
        // draft stays open.
        if (name.isEmpty() || minutes < 0) return;
        long editId = prefs.getLong("edit", -1L);
        List<ReminderItem> list = load();
        long id = editId;
        // An edit value of 0 means a new reminder, which gets one more than the largest id,
        // counting from 0. So the first id is 1, and ids 1 and 4 give 5; any other edit value
        // keeps its id.
        if (editId == 0L) {
            for (ReminderItem item : list) id = Math.max(id, item.id);
            id++;
        }
        ReminderItem item = new ReminderItem(id, name, minutes);
        int at = -1;
        // The last item with this id is replaced in place, so it keeps its position; when none
        // matches, the item is appended.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == id) at = i;
        }
        if (at >= 0) list.set(at, item);
        else list.add(item);
        save(list);
        // The first alarm is today at the picked local time in the device's zone. If that moment
        // is now or past, 86400000 ms is added. Example: 450 minutes is 07:30, so at 09:00 the
        // alarm is set for 07:30 tomorrow.
        long time = LocalDate.now().atTime(LocalTime.of(minutes / 60, minutes % 60)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        if (time <= System.currentTimeMillis()) time += 86400000L;
        AppReminders.schedule(getContext(), "rem:" + id, time, 86400000L, name, name, ReminderType.TODO);
        // Setting edit to -1 closes the draft; its name and time stay stored until the next add
        // resets them.
        prefs.edit().putLong("edit", -1L).apply();
        refresh();
    }

    public final void refresh() {
        removeAllViews();
        Context context = getContext();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.getResources().getDisplayMetrics());
        // Any edit value of 0 or more means a draft is open: 0 for a new reminder, otherwise the
        // id being edited.
        boolean drafting = prefs.getLong("edit", -1L) >= 0L;
        if (drafting) {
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
                    // Each keystroke goes straight to d_name, so saveDraft reads the current text.
                    // There is no refresh here, which would rebuild the field in the middle of
                    // typing.
                    prefs.edit().putString("d_name", s.toString()).apply();
                }
            });
            addView(name);
            int minutes = prefs.getInt("d_remind", -1);
            TextView time = new TextView(context);
            time.setPadding(pad, pad, pad, pad);
            // Until a time is picked (-1) a prompt shows; otherwise 450, for example, shows as
            // 07:30.
            time.setText(minutes < 0 ? context.getString(R.string.tl_reminders_pick_time) : LocalTime.of(minutes / 60, minutes % 60).toString());
            time.setOnClickListener(new ClickDispatcher(this, context, (byte) 20));
            addView(time);
            Button save = new Button(context);
            save.setText(R.string.tl_countdown_save);
            save.setOnClickListener(v -> saveDraft());
            addView(save);
        }
        // The saved reminders are always listed, below the draft fields when a draft is open.
        for (ReminderItem item : load()) {
            TextView row = new TextView(context);
            row.setPadding(pad, pad, pad, pad);
            row.setText(item.name + "  " + LocalTime.of(item.minutes / 60, item.minutes % 60));
            row.setOnClickListener(new ClickDispatcher(this, item, (byte) 19));
            addView(row);
        }
        // The add row is offered only while no draft is open.
        if (!drafting) {
            TextView add = new TextView(context);
            add.setPadding(pad, pad, pad, pad);
            add.setText(R.string.tl_reminders_add);
            add.setOnClickListener(v -> {
                // A new draft starts with edit 0, an empty name and no time, which clears whatever
                // the previous draft left.
                prefs.edit().putLong("edit", 0L).putString("d_name", "").putInt("d_remind", -1).apply();
                refresh();
            });
            addView(add);
        }
    }
}

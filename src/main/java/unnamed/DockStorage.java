/*
 * Turns each dock item into JSON and stores the array as one string under KEY, replacing the list
 * saved before.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

/** Saves the dock's items as a JSON array in the default preferences, read back by LauncherTask(19). */
public final class DockStorage {

    public static final String KEY = "home_dock_items";

    public static void save(Context context, List<DockItem> items) {
        // A null context saves nothing.
        if (context == null) {
            return;
        }
        JSONArray array = new JSONArray();
        try {
            for (DockItem item : items) {
                // Null items are skipped, so the saved array can be shorter than the list.
                if (item != null) {
                    array.put(item.toJson());
                }
            }
        } catch (JSONException e) {
            return;
        }
        // apply writes in the background and does not report failure.
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                .putString(KEY, array.toString()).apply();
    }
}

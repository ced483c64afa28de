/*
 * Builds the widget's rows from the clearable notifications in NotificationStore, newest first.
 * The rows are kept both in a static cache and as a JSON string in the widget preferences, so the
 * widget can read them.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The rows of the notification feed widget, newest first: each clearable notification's package,
 * title, text and time. refresh builds them from NotificationStore and keeps them as JSON in the
 * launcher widgets' preferences ("notification_feed"), where the widget reads them.
 */
public final class NotificationFeed {
    /**
     * Replaced by a new list on each refresh, never changed in place; volatile so that readers on
     * other threads see the new list.
     */
    public static volatile List<JSONObject> cache = new ArrayList<>();

    public static void refresh(Context context) {
        ArrayList<StatusBarNotification> shown = new ArrayList<>();
        for (Object item : NotificationStore.notifications) {
            StatusBarNotification sbn = (StatusBarNotification) item;
            // Notifications the user cannot clear, and entries without a notification, are left
            // out.
            if (sbn.isClearable() && sbn.getNotification() != null) {
                shown.add(sbn);
            }
        }
        // b is compared to a, so newer post times come first.
        shown.sort((a, b) -> Long.compare(b.getPostTime(), a.getPostTime()));
        ArrayList<JSONObject> rows = new ArrayList<>();
        JSONArray saved = new JSONArray();
        for (StatusBarNotification sbn : shown) {
            CharSequence title = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
            CharSequence text = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT);
            JSONObject row = new JSONObject();
            try {
                row.put("key", sbn.getKey());
                row.put("package", sbn.getPackageName());
                // A missing title or text is stored as "" so the widget never reads null.
                row.put("title", title == null ? "" : title.toString());
                row.put("text", text == null ? "" : text.toString());
                row.put("time", sbn.getPostTime());
            } catch (org.json.JSONException e) {
                Log2.error("NotificationFeed", e);
                // A row that fails to build is logged and skipped, and the rest are kept.
                continue;
            }
            rows.add(row);
            saved.put(row);
        }
        cache = rows;
        // Uses apply, so the preference is written after the method returns; the cache is already
        // up to date by then.
        WidgetUpdater.prefs(context).edit().putString("notification_feed", saved.toString()).apply();
    }
}

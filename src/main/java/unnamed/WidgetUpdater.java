/*
 * Keeps, per type and feature, the sorted ids of placed widgets read from one preferences file,
 * and asks the app's own widget providers to redraw chosen ids. loadWidgetIds always reads the
 * preferences again and overwrites the cache entry, while widgetIds and isEnabled try the cache
 * first. A change to a stored set therefore only shows there after loadWidgetIds runs for that
 * key. update turns the string ids into integers, walks every installed provider of this package
 * and sends one update broadcast per provider that owns a wanted id.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's own home-screen widgets (music controls, notification feed, compass, steps, ...), as
 * other home screens place them. The ids of the placed widgets of a type are kept in the
 * "launcher_widgets" preferences under "type:feature" (the feature is what the widget shows);
 * cache holds the last ids read per key. An update sends the app's widget providers
 * ACTION_APPWIDGET_UPDATE for their ids among those asked for.
 */
public final class WidgetUpdater {
    /**
     * Keyed like the preferences ("type:feature"). The concurrent map lets threads read and
     * replace entries without locking.
     */
    public static final ConcurrentHashMap<String, List<String>> cache = new ConcurrentHashMap<>();

    public static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("launcher_widgets", Context.MODE_PRIVATE);
    }

    /** The ids of the placed widgets of this type and feature, read again from the preferences. */
    public static List<String> loadWidgetIds(Context context, String type, String feature) {
        String key = type + ":" + feature;
        // The list is a copy of the stored set, and a missing key gives an empty list.
        ArrayList<String> ids = new ArrayList<>(prefs(context).getStringSet(key, Collections.emptySet()));
        // Sorted as strings, not numbers: ["9", "10"] becomes ["10", "9"].
        Collections.sort(ids);
        cache.put(key, ids);
        return ids;
    }

    /** As loadWidgetIds, from the cache once read. */
    public static List<String> widgetIds(Context context, String type, String feature) {
        List<String> ids = cache.get(type + ":" + feature);
        // Hands back the same cached list instance on every call, so all callers share it.
        return ids != null ? ids : loadWidgetIds(context, type, feature);
    }

    /** Whether any widget of this type and feature is placed. */
    public static boolean isEnabled(Context context, String type, String feature) {
        return !widgetIds(context, type, feature).isEmpty();
    }

    /** The notification feed widgets show the notifications again. */
    public static void run(Context context) {
        update(context, widgetIds(context, "notification_feed", "notifications"));
    }

    public static void refresh(Context context, List ids) {
        update(context, (List<String>) ids);
    }

    /** Every widget of the app's providers is drawn again. */
    public static void update(Context context) {
        update(context, null);
    }

    /** The widgets with these ids (all of them for null) are drawn again by their providers. */
    public static void update(Context context, List<String> ids) {
        HashSet<Integer> wanted = null;
        if (ids != null) {
            wanted = new HashSet<>();
            for (String id : ids) {
                try {
                    wanted.add(Integer.parseInt(id));
                } catch (NumberFormatException e) {
                    // An id that is not a number is logged and skipped: ["12", "abc", "7"] gives
                    // {12, 7}.
                    Log2.error("WidgetUpdater", e);
                }
            }
            // When every id was bad or the list was empty, nothing is sent; a null list skips this
            // and means every widget.
            if (wanted.isEmpty()) {
                return;
            }
        }
        Context app = context.getApplicationContext();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        if (manager == null) {
            return;
        }
        for (AppWidgetProviderInfo info : manager.getInstalledProviders()) {
            // Providers of other packages are skipped.
            if (!app.getPackageName().equals(info.provider.getPackageName())) {
                continue;
            }
            ArrayList<Integer> found = new ArrayList<>();
            for (int id : manager.getAppWidgetIds(info.provider)) {
                if (wanted == null || wanted.contains(id)) {
                    found.add(id);
                }
            }
            // A provider owning none of the wanted ids gets no broadcast.
            if (found.isEmpty()) {
                continue;
            }
            int[] widgetIds = new int[found.size()];
            for (int i = 0; i < widgetIds.length; i++) {
                widgetIds[i] = found.get(i);
            }
            // The explicit component means only this provider receives these ids.
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(info.provider);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
            app.sendBroadcast(intent);
        }
    }
}

/*
 * Static lookups for home items that are not plain apps. System entries are recognised by the
 * "computer." prefix and named from resources or from their file name. Web links are recognised by
 * scheme and opened with ACTION_VIEW. Custom icons are JSON strings in a private preferences file,
 * parsed fresh on every lookup, giving a bitmap to decode and optionally an intent URI to launch.
 * Each failure ends in null, false, an empty list or a logged warning rather than a thrown
 * exception.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.calroro.maclauncher.FileExplorerApp;
import com.themestime.mac.ui.launcher.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Names and icons of home items that are not plain apps: the desktop's own "computer." entries,
 * web links, and user custom icons (preferences "custom_icons": key to a JSON object with the
 * picture file "icon" and, for a custom shortcut, the intent "uri" it opens). Pending shortcut
 * requests are read under {@link #LOCK}.
 */
public final class AppIconResolver {
    public static final Object LOCK = new Object();
    public static final String SYSTEM_PREFIX = "computer.";

    public static boolean isSystemPackage(String pkg) {
        // Null input gives false; e.g. "computer.recycle.bin" is a system package and an ordinary
        // app package is not.
        return pkg != null && pkg.startsWith(SYSTEM_PREFIX);
    }

    /** The shown name of a desktop system entry, or null when it keeps its own. */
    public static String getSystemLabel(Context context, String pkg) {
        if (context == null || pkg == null) {
            return null;
        }
        // Only the recycle bin has its own string; other system entries keep their stored names.
        if ("computer.recycle.bin".equals(pkg)) {
            return context.getString(R.string.recycle_bin);
        }
        return null;
    }

    /** The label of a system icon added by path: a system entry's name, else the file's name. */
    public static String getLabel(Context context, String path) {
        if (path == null) {
            return null;
        }
        String system = getSystemLabel(context, path);
        if (system != null) {
            return system;
        }
        // Takes the last path segment, e.g. "/storage/docs/Notes" gives "Notes"; a path with an
        // empty name yields null.
        String name = new File(path).getName();
        return name.isEmpty() ? null : name;
    }

    public static boolean isLink(String str) {
        return str != null && (str.startsWith("http://") || str.startsWith("https://"));
    }

    /** Opens the web link in the browser; false when nothing could open it. */
    public static boolean openLink(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (Exception e) {
            // Any failure, such as no activity able to handle the URL, is logged and reported as
            // false.
            Log.w("AppIconResolver", "no app opens " + url);
            return false;
        }
    }

    public static SharedPreferences customIcons(Context context) {
        return context.getSharedPreferences("custom_icons", Context.MODE_PRIVATE);
    }

    public static JSONObject customIcon(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        // An absent key gives null, and so does malformed JSON below.
        String raw = customIcons(context).getString(key, null);
        if (raw == null) {
            return null;
        }
        try {
            return new JSONObject(raw);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean hasCustomIcon(String key) {
        // Uses the application instance, so it works where no context is at hand.
        return customIcon(FileExplorerApp.instance, key) != null;
    }

    /** The custom icon's picture, or null when its file is gone. */
    public static Drawable load(Context context, String key) {
        JSONObject entry = customIcon(context, key);
        if (entry == null) {
            return null;
        }
        // A missing "icon" entry or an unreadable file makes decodeFile return null, and the
        // result is then null.
        Bitmap bitmap = BitmapFactory.decodeFile(entry.optString("icon", ""));
        return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
    }

    /** Opens what a custom shortcut points at; one without a target opens nothing. */
    public static void applyCustomIcon(Activity activity, String key) {
        JSONObject entry = customIcon(activity, key);
        // An absent entry or a missing "uri" ends here without opening anything.
        String uri = entry != null ? entry.optString("uri", "") : "";
        if (uri.isEmpty()) {
            return;
        }
        try {
            // The stored string is parsed as a full intent URI; a bad URI or a missing activity is
            // only logged.
            activity.startActivity(Intent.parseUri(uri, 0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            Log.w("AppIconResolver", "custom shortcut not opened: " + e.getMessage());
        }
    }

    /**
     * Shortcut requests queued for the dock, a JSON array of dock entries as DockItem.fromJson
     * reads them; unreadable entries are skipped.
     */
    public static ArrayList<DockItem> parseRequests(String raw) {
        ArrayList<DockItem> items = new ArrayList<>();
        // Null or empty input gives an empty list without any parsing.
        if (raw == null || raw.isEmpty()) {
            return items;
        }
        try {
            JSONArray array = new JSONArray(raw);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                // Elements that are not objects, or that fromJson turns down, are skipped without
                // ending the loop.
                DockItem item = o != null ? DockItem.fromJson(o) : null;
                if (item != null) {
                    items.add(item);
                }
            }
        } catch (Exception e) {
            // An exception, whether from the array parse or from fromJson, stops the reading, and
            // entries added so far are kept.
            Log.w("AppIconResolver", "shortcut requests unreadable: " + e.getMessage());
        }
        return items;
    }
}

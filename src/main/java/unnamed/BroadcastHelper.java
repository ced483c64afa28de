/*
 * Answers questions about the local theme applied through the "theme_prefs" preferences. Icon
 * lookups go from the applied pack id to the local theme database for a file path, then decode the
 * file, and cache the result by pack, package and activity until clear() runs. register keeps one
 * preferences listener that reruns a loader whenever another icon pack is applied. The remaining
 * methods read single settings.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.calroro.maclauncher.FileExplorerApp;

import java.util.HashMap;

/**
 * The applied local theme (theme_prefs): whether a local icon pack is applied, the icon it holds
 * for an app or a launcher button ("computer.*" keys without an activity), decoded once and kept
 * until the theme is reset, and whether the storage its files live in may be read.
 */
public final class BroadcastHelper {
    /**
     * Guarded by synchronizing on itself. Null results are stored too, so an app without a pack
     * icon is not looked up again.
     */
    private static final HashMap<String, Bitmap> ICONS = new HashMap<>();

    private BroadcastHelper() {
    }

    public static String appliedIconPack(Context context) {
        return context.getSharedPreferences("theme_prefs", 0).getString("applied_local_icon_pack_id", null);
    }

    /** The applied local theme's id, null when none is applied. */
    public static String getActiveTheme(Context context) {
        return context.getSharedPreferences("theme_prefs", 0).getString("applied_local_theme_id", null);
    }

    public static boolean isAvailable(Context context) {
        return appliedIconPack(context) != null;
    }

    /** The applied pack's icon for the package (and activity), null when it has none or the file does not decode. */
    public static Bitmap loadBitmap(Context context, String pkg, String activityName) {
        String pack = appliedIconPack(context);
        if (pack == null || pkg == null) return null;
        // A null activity name becomes the text "null" in the key, which keeps package-level
        // lookups apart from activity-level ones.
        String key = pack + "/" + pkg + "/" + activityName;
        synchronized (ICONS) {
            // containsKey, not a null check on get, so a cached miss counts as found.
            if (ICONS.containsKey(key)) return ICONS.get(key);
        }
        // The lock is not held during the query and the decode, so two threads may load the same
        // key; the later put replaces the earlier one.
        LocalThemeInfoDao dao = FileExplorerApp.getDatabase().getLocalThemeInfoDao();
        String path = dao.findIconPath(pack, pkg, activityName);
        // When no icon matches the activity, the pack's icon for the whole package is used.
        if (path == null && activityName != null) path = dao.findIconPath(pack, pkg, null);
        Bitmap bitmap = path != null ? BitmapFactory.decodeFile(path) : null;
        synchronized (ICONS) {
            ICONS.put(key, bitmap);
        }
        return bitmap;
    }

    /** The applied pack's icon as loadBitmap gives it, scaled to fit within size pixels. */
    public static Bitmap loadBitmap(Context context, String pkg, String activityName, int size) {
        // scale returns null for null, so a missing icon passes through unchanged.
        return BitmapUtils.scale(loadBitmap(context, pkg, activityName), size);
    }

    /** Forgets the decoded icons (the theme was reset or changed). */
    public static void clear() {
        synchronized (ICONS) {
            ICONS.clear();
        }
    }

    /** Whether the images of a local theme may be read: the storage permission the program asks for (audio media from Android 13). */
    public static boolean hasStoragePermission(Context context) {
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Kept here: the preferences hold their listeners weakly. */
    private static android.content.SharedPreferences.OnSharedPreferenceChangeListener themeListener;

    /**
     * Registers the loader of the applied local theme: it runs now in the background, and again
     * each time another local icon pack is applied.
     */
    public static void register(Context context, Runnable loader) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("theme_prefs", 0);
        // Only one listener is ever registered: a second call replaces the first listener and its
        // loader.
        if (themeListener != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(themeListener);
        }
        themeListener = (p, key) -> {
            if ("applied_local_icon_pack_id".equals(key)) {
                // Reacts only to the icon pack key; other theme_prefs changes, including the theme
                // id, do not rerun the loader.
                TaskExecutor.execute(TaskExecutor.shared, loader);
            }
        };
        prefs.registerOnSharedPreferenceChangeListener(themeListener);
        // The first load does not wait for a change; it is queued at once on the shared executor.
        TaskExecutor.execute(TaskExecutor.shared, loader);
    }

    /** The local wallpaper file the user chose (local_wallpaper_path), or null when none is. */
    public static String getLocalWallpaperPath(Context context) {
        String path = PreferenceHelper.getPreferences(context.getApplicationContext()).getString("local_wallpaper_path", "");
        // An empty stored path counts the same as none.
        return path == null || path.isEmpty() ? null : path;
    }
}

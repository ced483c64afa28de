/*
 * Keeps cached JSON responses in three layers. The layers are a static in-memory map shared by the
 * whole process, the launcher's preferences, and one file per key in files/json_cache. save writes
 * all three in that order. This class only writes; reading is left to callers, which can use
 * memoryCache, the preferences or getCacheFile directly.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AtomicFile;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cached JSON responses (the remote app config) kept in three places: in memory for this process,
 * in the launcher's preferences, and in a file under the app's files directory.
 */
public final class CacheStore {
    /**
     * A ConcurrentHashMap, so threads may put and get without locking. It lives for the process
     * and is never cleared here.
     */
    public static final ConcurrentHashMap<String, String> memoryCache = new ConcurrentHashMap<>();

    private CacheStore() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceHelper.getPreferences(context);
    }

    /** The file holding the response cached under key, in files/json_cache. */
    public static AtomicFile getCacheFile(Context context, String key) {
        File dir = new File(context.getFilesDir(), "json_cache");
        // The key becomes the file name, "<key>.json". An AtomicFile writes to a separate file and
        // swaps it in, so a reader sees either the old or the new whole content.
        return new AtomicFile(new File(dir, key + ".json"));
    }

    /** Keeps the response under key in memory, in the preferences and in its cache file. */
    public static void save(Context context, String key, String value) {
        // Memory and preferences are set before the file, so this process still sees the value if
        // the file write fails. The preferences apply in the background.
        memoryCache.put(key, value);
        getPreferences(context).edit().putString(key, value).apply();
        AtomicFile file = getCacheFile(context, key);
        java.io.FileOutputStream out = null;
        try {
            // json_cache may not exist yet. If it cannot be made, startWrite throws and the
            // failure is only logged.
            file.getBaseFile().getParentFile().mkdirs();
            out = file.startWrite();
            out.write(value.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            file.finishWrite(out);
        } catch (java.io.IOException e) {
            // failWrite drops the partial new file and leaves the previous cache file as it was.
            if (out != null) file.failWrite(out);
            Log2.logWarning("CacheStore", e);
        }
    }
}

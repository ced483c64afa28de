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
    public static final ConcurrentHashMap<String, String> memoryCache = new ConcurrentHashMap<>();

    private CacheStore() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceHelper.getPreferences(context);
    }

    /** The file holding the response cached under key, in files/json_cache. */
    public static AtomicFile getCacheFile(Context context, String key) {
        File dir = new File(context.getFilesDir(), "json_cache");
        return new AtomicFile(new File(dir, key + ".json"));
    }
}

package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/** Stand-in for Firebase Crashlytics' settings controller: parser, cache file and the settings loaded. */
public final class SettingsController {
    public final Context context;
    public final SettingsParser parser;
    public final CacheFile cacheFile;
    public final AppData appData;
    public final AtomicReference settings = new AtomicReference();
    public final AtomicReference settingsTask = new AtomicReference(new SettingsTask());

    public SettingsController(Context context, SettingsParser parser, CacheFile cacheFile, AppData appData) {
        this.context = context;
        this.parser = parser;
        this.cacheFile = cacheFile;
        this.appData = appData;
    }

    public static void logSettings(String message, JSONObject json) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", message + json.toString());
        }
    }
}

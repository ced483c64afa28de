package unnamed;

import org.json.JSONObject;

/** Stand-in for Firebase Crashlytics' settings parser: the settings last cache_duration seconds (default an hour). */
public final class SettingsParser {
    public final long now() {
        return System.currentTimeMillis();
    }

    public final SettingsData parse(JSONObject json) {
        return new SettingsData(now() + json.optLong("cache_duration", 3600L) * 1000L);
    }
}

package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for Crashlytics' version 3 settings: the cache duration read from the JSON (an hour when missing). */
public final class SettingsV3 implements SettingsTransform {
    @Override
    public final AppSettings build(TaskParams clock, JSONObject json) throws JSONException {
        int version = json.optInt("settings_version", 0);
        int cacheDuration = json.optInt("cache_duration", 3600);
        long expiresAt = json.has("expires_at") ? json.getLong("expires_at") : clock.getCurrentTimeMillis() + cacheDuration * 1000L;
        return new AppSettings(version, cacheDuration, expiresAt);
    }
}

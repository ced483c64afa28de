package unnamed;

import org.json.JSONObject;

/** Stand-in for Crashlytics' default settings: version 3, kept an hour. */
public final class DefaultSettings implements SettingsTransform {
    @Override
    public final AppSettings build(TaskParams clock, JSONObject json) {
        // Crashlytics reads these from json; json is ignored here.
        return new AppSettings(3, 3600, clock.getCurrentTimeMillis() + 3600 * 1000L);
    }
}

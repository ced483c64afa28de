package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for Crashlytics' reading of a settings JSON of one version. */
public interface SettingsTransform {
    AppSettings build(TaskParams clock, JSONObject json) throws JSONException;
}

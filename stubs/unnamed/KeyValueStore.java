package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Crashlytics' custom keys of a session (KeysMap): the values by key, kept
 * in memory only since no crash report leaves the device.
 */
public final class KeyValueStore {
    /** The key of the version control info that the internal keys carry. */
    public static final String VERSION_CONTROL_KEY = "com.crashlytics.version-control-info";

    public final Map<String, String> values = new HashMap<>();

    /** Keeps the value under the version control key; false when it was already kept. */
    public final synchronized boolean isAccepted(String value) {
        String old = values.put(VERSION_CONTROL_KEY, value);
        return value == null ? old != null : !value.equals(old);
    }
}

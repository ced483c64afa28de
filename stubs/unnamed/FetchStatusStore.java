package unnamed;

import android.content.SharedPreferences;

/**
 * Stand-in for the Remote Config ConfigMetadataClient: the last fetch's status and time kept in
 * its preferences, written under lock.
 */
public final class FetchStatusStore {
    /** The realtime listener's event for a connection that was opened. */
    public static final String STATUS_SUCCESS = "success";

    public final Object lock = new Object();
    public final SharedPreferences prefs;

    public FetchStatusStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Crashlytics' metadata store (MetaDataStore): a session's rollout
 * assignments written as a crash report would carry them (TaskDispatcher 22). There are no crash
 * reports here, so they are only kept in memory, the last list per session.
 */
public final class ListSink {
    public final HashMap<String, List> rollouts = new HashMap<>();

    public final synchronized void deliver(String sessionId, List list) {
        this.rollouts.put(sessionId, new ArrayList(list));
    }

    /** A session's keys (internal ones apart), kept in memory: the last written per session. */
    public final HashMap<String, Map> keys = new HashMap<>();
    public final HashMap<String, Map> internalKeys = new HashMap<>();

    public final synchronized void write(String sessionId, Map values, boolean internal) {
        (internal ? this.internalKeys : this.keys).put(sessionId, new HashMap(values));
    }
}

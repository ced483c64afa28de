package unnamed;

import java.util.HashMap;

/** Stand-in for Firebase Messaging's RequestDeduplicator: the token requests still running, by key. */
public final class RequestDeduplicator {
    public final HashMap<String, PendingTask> pendingRequests = new HashMap<>();
}

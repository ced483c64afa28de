package unnamed;

import android.content.Context;

/** Stand-in for Firebase Messaging's client of the Play services messenger (MessengerIpcClient). */
public final class MessengerClient {
    private static MessengerClient instance;
    public int nextId;

    /**
     * The context is ignored here; the library's client keeps it.
     */
    public static synchronized MessengerClient getInstance(Context context) {
        if (instance == null) {
            instance = new MessengerClient();
        }
        return instance;
    }

    /** There is no Play services messenger: every request fails. */
    public final PendingTask enqueue(MessageRequest request) {
        return TaskUtil.failed(new java.io.IOException("MISSING_INSTANCEID_SERVICE"));
    }
}

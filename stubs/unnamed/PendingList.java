package unnamed;

/**
 * Stand-in for Firebase Crashlytics' pending metadata write: the session it belongs to (key) and
 * the metadata store it goes to (sink), written on the Crashlytics worker (TaskDispatcher 22).
 */
public final class PendingList {
    public final String key;
    public final ListSink sink;

    public PendingList(String key, ListSink sink) {
        this.key = key;
        this.sink = sink;
    }
}

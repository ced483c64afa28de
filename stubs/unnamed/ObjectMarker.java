package unnamed;

/** Stand-in for Firebase Crashlytics' settings store by key. */
public final class ObjectMarker {
    public static final Object DEFAULT_KEY = new Object();

    /** No settings are stored: the result is empty. */
    public final PendingResult get(Object key) {
        return new PendingResult(null);
    }
}

package unnamed;

/** Stand-in for Firebase Crashlytics' settings loader. */
public final class CrashLoader {
    public final ObjectMarker resolver;

    public CrashLoader(ObjectMarker resolver) {
        this.resolver = resolver;
    }

    public final void handleError(Throwable e) {
        android.util.Log.w("FirebaseCrashlytics", "Loading settings failed", e);
    }
}

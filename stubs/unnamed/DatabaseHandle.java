package unnamed;

/** Stand-in for Firebase Crashlytics' handle of its settings store. */
public final class DatabaseHandle {
}

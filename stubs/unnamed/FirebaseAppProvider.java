package unnamed;

/**
 * Stand-in for FirebaseApp.getInstance(): there is no Firebase project, so the default app is a
 * plain marker object.
 */
public final class FirebaseAppProvider {
    public static final Object DEFAULT_APP = new Object();

    public static Object getDefaultApp() {
        return DEFAULT_APP;
    }
}

package unnamed;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for FirebaseApp: there is no Firebase project here. initialize keeps the application
 * context; get hands out the one component the launcher asks for, the remote config service.
 */
public final class FirebaseAppHandle {
    private static FirebaseAppHandle instance;
    public final Context context;
    /** No project: its ids are empty. */
    public final AppOptions options = new AppOptions("", "");
    private final HashMap<Class<?>, Object> components = new HashMap<>();

    private FirebaseAppHandle(Context context) {
        this.context = context;
        components.put(RemoteConfigService.class, new RemoteConfigService());
    }

    public static synchronized FirebaseAppHandle initialize(Context context) {
        if (instance == null) instance = new FirebaseAppHandle(context.getApplicationContext());
        return instance;
    }

    /** Like FirebaseApp.getInstance, it fails before initialize. */
    public static synchronized FirebaseAppHandle getInstance() {
        if (instance == null) throw new IllegalStateException("Default FirebaseApp is not initialized");
        return instance;
    }

    /** Like FirebaseApp.checkNotDeleted: fails for an app that is not the initialized one. */
    public final void ensureInitialized() {
        synchronized (FirebaseAppHandle.class) {
            if (instance != this) throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    /**
     * Unlike FirebaseApp.get, this does not first check that the app is still the initialized one.
     */
    public final Object get(Class<?> component) {
        return components.get(component);
    }
}

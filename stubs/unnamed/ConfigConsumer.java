package unnamed;

/** Stand-in for Firebase Crashlytics' consumer of loaded settings. */
public interface ConfigConsumer {
    void accept(Object settings);
}

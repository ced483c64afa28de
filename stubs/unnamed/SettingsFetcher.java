package unnamed;

/** Stand-in for Firebase Crashlytics' settings fetch: the workers it runs on. */
public final class SettingsFetcher {
    public final Object executors;

    public SettingsFetcher(Object executors) {
        this.executors = executors;
    }
}

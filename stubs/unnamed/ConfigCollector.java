package unnamed;

/** Stand-in for Firebase Crashlytics' collector of loaded settings. */
public final class ConfigCollector {
    public final DatabaseHandle handle;
    public final CrashLoader loader;
    public final ConfigConsumer consumer;
    public final Object extra;
    public final byte kind;

    public ConfigCollector(DatabaseHandle handle, CrashLoader loader, ConfigConsumer consumer, Object extra, byte kind) {
        this.handle = handle;
        this.loader = loader;
        this.consumer = consumer;
        this.extra = extra;
        this.kind = kind;
    }
}

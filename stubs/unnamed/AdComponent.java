package unnamed;

/** Stand-in for the Firebase Sessions component: the providers the sessions factories are built from. */
public final class AdComponent {
    public CachedProvider executorProvider;
    public CachedProvider clockProvider;
    public CachedProvider contextProvider;
    public ConstantProvider configInstance;
    public SettingsProvider settingsProvider;
    public CachedProvider requestProvider;
    public CachedProvider loggerProvider;
}

package unnamed;

/**
 * Stand-in for the remote config component (RemoteConfigComponent): it gives the one default
 * config.
 */
public final class RemoteConfigService {
    private final RemoteConfig config = new RemoteConfig();

    public final RemoteConfig getConfig() {
        return config;
    }
}

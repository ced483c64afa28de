package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for FirebaseRemoteConfig: nothing is fetched, so the code's own defaults stay.
 */
public final class RemoteConfig {
    /** The fetched and the active configs: only the defaults snapshot exists. */
    public final Configs fetchedConfigs = new Configs();
    public final Configs activeConfigs = new Configs();
    public final Executor executor = Executors.newSingleThreadExecutor();

    /** No value is ever fetched, so a key reads as the empty default. */
    public final String getString(String key) {
        // Ignores in-app defaults, which the real getString returns for an unfetched key.
        return "";
    }

    public static final class Configs {
        public final PendingTask load() {
            return TaskUtil.completed(ConfigSnapshot.DEFAULTS);
        }
    }
}

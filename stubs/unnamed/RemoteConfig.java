package unnamed;

/**
 * Stand-in for FirebaseRemoteConfig: nothing is fetched, so the code's own defaults stay.
 */
public final class RemoteConfig {
}

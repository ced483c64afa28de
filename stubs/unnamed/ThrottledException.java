/*
 * Carries the time at which a throttled fetch's throttle ends.
 */
package unnamed;

/** Stand-in for Remote Config's FirebaseRemoteConfigFetchThrottledException. */
public final class ThrottledException extends Exception {
    public final long throttleEndTimeMillis;

    public ThrottledException(long throttleEndTimeMillis) {
        super("Fetch was throttled.");
        this.throttleEndTimeMillis = throttleEndTimeMillis;
    }
}

package unnamed;

/** Stand-in for the Remote Config ConfigCacheClient: the last stored value as a completed task. */
public final class CacheHolder {
    public PendingTask cachedValue;
}

package unnamed;

/** Stand-in for the Remote Config ConfigCacheClient: the last stored value as a completed task. */
public final class CacheHolder {
    public PendingTask cachedValue;

    /** The stored snapshot if its task has finished well, else null (nothing stored yet). */
    public ConfigSnapshot peek() {
        PendingTask task = cachedValue;
        if (task != null && task.complete && task.isSuccessful()) {
            return (ConfigSnapshot) task.getResult();
        }
        return null;
    }
}

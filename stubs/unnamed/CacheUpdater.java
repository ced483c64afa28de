package unnamed;

/** Stand-in for the Remote Config cache continuation: stores a value and answers it as a task. */
public interface CacheUpdater {
    PendingTask updateCacheAndGet(Object cacheHolder);
}

/*
 * A process-wide map shared by all threads; ConcurrentHashMap allows concurrent access but rejects
 * null keys and values.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Server answers kept in memory for this process by key (the ads answer "cached_ads_response",
 * the promotion "saved_promotion_ad"), beside their stored copies in the preferences.
 */
public final class MemoryCache {
    public static final ConcurrentHashMap<String, Object> entries = new ConcurrentHashMap<>();
}

/*
 * Lets one kind of option add its key bytes and value to the digest that forms a cache key.
 */
package unnamed;

import java.security.MessageDigest;

/** Adds an option's key bytes and value to a cache key digest. */
public interface CacheKeyUpdater {
    void updateDigest(byte[] keyBytes, Object value, MessageDigest digest);
}

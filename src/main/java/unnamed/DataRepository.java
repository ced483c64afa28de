/*
 * A thread-safe key-value store. Reads are reported to ReadTracker before the lookup, so a
 * reader's dependencies are known even for missing keys.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The values a render draws by key (a Bitmap, Drawable or View each). Every read is recorded
 * through ReadTracker, so BitmapLoader knows whether its picture depends on them.
 */
public final class DataRepository {
    public final ConcurrentHashMap<Object, Object> values = new ConcurrentHashMap<>();

    public final Object get(Object key) {
        ReadTracker.record(key);
        return values.get(key);
    }

    public final void put(Object key, Object value) {
        // Writes are not recorded. ConcurrentHashMap rejects null keys and null values.
        values.put(key, value);
    }
}

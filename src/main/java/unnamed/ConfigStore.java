/*
 * A map from key instance to stored value, read under the object's lock.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Stored values of ConfigKeys; a key with none answers its default. */
public final class ConfigStore {
    private final Map<ConfigKey, Object> values = new HashMap<>();

    public final synchronized Object get(ConfigKey key) {
        // containsKey is checked, not null, so a key present in the map wins even when its value
        // is null.
        return values.containsKey(key) ? values.get(key) : key.defaultValue;
    }
}

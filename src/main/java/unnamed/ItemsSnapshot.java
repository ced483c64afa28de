/*
 * Keeps the given map as it is; the map's filler decides which indexes have keys.
 */
package unnamed;

import java.util.Map;

/** The items of a lazy list as last read: each item's key by index. */
public final class ItemsSnapshot {
    public final Map<Integer, Object> keyMap;

    public ItemsSnapshot(Map<Integer, Object> keyMap) {
        this.keyMap = keyMap;
    }
}

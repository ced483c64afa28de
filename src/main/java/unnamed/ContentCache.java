/*
 * getContent looks an entry up by the key keyMap gives for the index, and uses the index itself
 * when no key is mapped.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Item contents kept by key, so an item that moves keeps the content made for it. */
public final class ContentCache {
    public final HashMap<Object, ItemContent> contents = new HashMap<>();

    public final ItemContent getContent(int index, Map<Integer, Object> keyMap, Object stateHolder, ItemContentLambda content) {
        Object key = keyMap.get(index);
        if (key == null) {
            key = index;
        }
        ItemContent cached = contents.get(key);
        // An entry is rebuilt when its recorded index differs from the one asked for. For example,
        // a key first asked for at index 3 and then at 5 gets a new ItemContent.
        if (cached == null || cached.index != index) {
            cached = new ItemContent(index, key, content);
            contents.put(key, cached);
        }
        return cached;
    }
}

/*
 * Implementations choose the key; callers compare keys, not the items themselves.
 */
package unnamed;

/** Maps an item to the key it is grouped and compared by. */
public interface KeyMapper {
    Object map(Object item);
}

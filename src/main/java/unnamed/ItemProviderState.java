/*
 * The content cache is made new for each instance and never replaced; items and stateHolder come
 * from the caller.
 */
package unnamed;

/** A lazy list's item provider: its items (a state read when needed), the content cache and the state holder. */
public final class ItemProviderState {
    public final ReadableState items;
    public final ContentCache contentCache = new ContentCache();
    public final Object stateHolder;

    public ItemProviderState(ReadableState items, Object stateHolder) {
        this.items = items;
        this.stateHolder = stateHolder;
    }
}

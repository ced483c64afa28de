/*
 * An immutable record that pairs an item's position in the list with its key and the content built
 * for it.
 */
package unnamed;

/** The content made for one item of a lazy list, under its key. */
public final class ItemContent {
    public final int index;
    public final Object key;
    public final Object content;

    public ItemContent(int index, Object key, Object content) {
        this.index = index;
        this.key = key;
        this.content = content;
    }
}

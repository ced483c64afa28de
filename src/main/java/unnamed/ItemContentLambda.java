/*
 * Holds only the item's index and the snapshot to read it from; nothing is built here.
 */
package unnamed;

/** Makes the content of one item from the list's items as read. */
public final class ItemContentLambda {
    public final int index;
    public final ItemsSnapshot items;

    public ItemContentLambda(int index, ItemsSnapshot items) {
        this.index = index;
        this.items = items;
    }
}

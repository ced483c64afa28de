/*
 * Mutable index, size and label triple; copy returns an ItemSnapshot carrying the same three
 * values.
 */
package unnamed;

public final class ItemState extends Object {
    public int index;
    public int size;
    public String label;

    public ItemSnapshot copy() {
        ItemSnapshot copy = new ItemSnapshot();
        copy.index = index;
        copy.size = size;
        copy.label = label;
        return copy;
    }
}

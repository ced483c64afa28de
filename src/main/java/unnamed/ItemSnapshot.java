/*
 * Plain mutable fields with no checks; a new instance holds 0, 0 and null.
 */
package unnamed;

/** A copy of an item's state (its index, size and label) as ItemState.copy takes it. */
public final class ItemSnapshot {
    public int index;
    public int size;
    public String label;
}

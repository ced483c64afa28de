/*
 * Starts with room for 16 items and doubles when full. clear nulls only the used slots, so they
 * hold no references, and keeps the array's length.
 */
package unnamed;

import java.util.Arrays;

/** A growable array read in place (items up to size), as the text input queue keeps its commands. */
public final class ItemList {
    public Object[] items = new Object[16];
    public int size;

    public final void add(Object item) {
        if (size == items.length) {
            items = Arrays.copyOf(items, size * 2);
        }
        items[size++] = item;
    }

    public final void clear() {
        Arrays.fill(items, 0, size, null);
        size = 0;
    }
}

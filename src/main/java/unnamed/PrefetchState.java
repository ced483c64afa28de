/*
 * Holds a mutable index and list. keyFor reads only its arguments, so a two-item list with index 5
 * gives Integer 5.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The item to keep ready ahead of the visible ones: its index in items (-1: none). */
public final class PrefetchState {
    public int index = -1;
    public List items = new ArrayList();

    /** An item's key: the item itself, or its index when the list does not reach it. */
    public final Object keyFor(List items, int index) {
        // A negative index reaches items.get and throws.
        return index < items.size() ? items.get(index) : Integer.valueOf(index);
    }
}

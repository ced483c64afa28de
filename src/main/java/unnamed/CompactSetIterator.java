/*
 * Iterates a snapshot list, so changes made to the set after construction are never seen.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/** Walks a copy of a set taken when it starts, so the set may change meanwhile. */
public final class CompactSetIterator implements Iterator {
    /**
     * The inherited default remove throws UnsupportedOperationException.
     */
    public final Iterator items;

    public CompactSetIterator(Collection set) {
        // The copy is taken under the set's own lock, which shields it only from writers that also
        // lock the set.
        synchronized (set) {
            this.items = new ArrayList(set).iterator();
        }
    }

    @Override
    public final boolean hasNext() {
        return this.items.hasNext();
    }

    @Override
    public final Object next() {
        return this.items.next();
    }
}

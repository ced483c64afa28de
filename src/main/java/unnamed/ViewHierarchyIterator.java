/*
 * Read-only iterator with two modes set by its constructor. Kind 0 maps each element of a sequence
 * through the sequence's mapper. Kind 1 walks a view tree depth-first, parent before children, and
 * keeps a stack of paused parent-level iterators in its source list. Each next call in tree mode
 * returns one view and first moves the iterator state on, so hasNext already reflects the
 * following element. remove throws in both modes.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewHierarchyIterator implements Iterator, ReadOnlyMarker {
    public final byte kind;
    public final Object source;
    public Iterator iterator;

    public ViewHierarchyIterator(MappedSequence source) {
        this.kind = 0;
        this.source = source;
        // The wrapped source must be an ItemSequence.
        this.iterator = ((ItemSequence) source.source).iterator();
    }

    public ViewHierarchyIterator(Iterator iterator) {
        this.kind = 1;
        // Throws at once if the iterator is null.
        iterator.getClass();
        this.source = new ArrayList();
        this.iterator = iterator;
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.iterator.hasNext();
            default:
                return this.iterator.hasNext();
        }
    }

    @Override
    public final Object next() {
        byte kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                return ((Mapper) ((MappedSequence) source).mapper).apply(this.iterator.next());
            default: {
                Object child = this.iterator.next();
                ArrayList list = (ArrayList) source;
                View view = (View) child;
                view.getClass();
                // Views that are not ViewGroups get no child iterator.
                boolean z = view instanceof ViewGroup;
                Iterator childIterator = null;
                ViewGroup group;
                if (z) {
                    group = (ViewGroup) view;
                } else {
                    group = null;
                }
                if (group != null) {
                    childIterator = new IndexedIterator(group, (byte) 7);
                }
                // Descend into children first; when a level is exhausted, resume the parent iterators.
                if (childIterator != null && childIterator.hasNext()) {
                    // Pushes the current level so it can resume after the children.
                    list.add(this.iterator);
                    this.iterator = childIterator;
                } else {
                    // Example: A contains B and C, and B contains D. After D, the [D] level is
                    // empty, so the [B,C] level is popped and yields C. After C, every level is
                    // empty and the stack runs out, so hasNext turns false.
                    while (!this.iterator.hasNext() && !list.isEmpty()) {
                        this.iterator = (Iterator) ListReads.last(list);
                        ListWrites.removeLast(list);
                    }
                }
                return child;
            }
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                // Both modes refuse removal.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}

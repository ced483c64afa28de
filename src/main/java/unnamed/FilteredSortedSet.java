/*
 * Presents only the elements of a source sorted set that the predicate accepts, keeping the
 * source's comparator and order. Range views wrap the matching source range with the same
 * predicate, so they stay filtered and follow the source.
 */
package unnamed;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;

public final class FilteredSortedSet extends FilteredCollection implements SortedSet {
  @Override
  public final Comparator comparator() {
    return ((SortedSet) this.source).comparator();
  }

  @Override
  public final Object first() {
    // Walks up from the smallest element and returns the first accepted one; if none passes,
    // control reaches Logger.reportUnreachable.
    Iterator it = this.source.iterator();
    it.getClass();
    while (it.hasNext()) {
      Object element = it.next();
      if (this.predicate.accepts(element)) {
        return element;
      }
    }
    Logger.reportUnreachable();
    return null;
  }

  @Override
  public final SortedSet headSet(Object object) {
    return new FilteredSortedSet(((SortedSet) this.source).headSet(object), this.predicate);
  }

  @Override
  public final Object last() {
    // Searches downward: it takes the source's last element and, if that is rejected, narrows to
    // the headSet below it. With {1, 2, 3} and an even-only predicate, 3 is rejected, headSet(3)
    // is {1, 2}, and 2 is returned. If nothing passes, the set shrinks to empty and its last()
    // throws NoSuchElementException.
    SortedSet sortedSet = (SortedSet) this.source;
    while (true) {
      Object last = sortedSet.last();
      if (this.predicate.accepts(last)) {
        return last;
      }
      sortedSet = sortedSet.headSet(last);
    }
  }

  @Override
  public final SortedSet subSet(Object object, Object object2) {
    return new FilteredSortedSet(((SortedSet) this.source).subSet(object, object2), this.predicate);
  }

  @Override
  public final SortedSet tailSet(Object object) {
    return new FilteredSortedSet(((SortedSet) this.source).tailSet(object), this.predicate);
  }

  public FilteredSortedSet(Collection collection, ElementFilter predicate) {
    super(collection, predicate);
  }
}

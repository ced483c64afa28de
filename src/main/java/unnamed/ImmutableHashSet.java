/*
 * Fixed set that keeps its elements twice: in order in elements, for iteration and copying, and in
 * an open-addressed hash table, for contains. Lookups index the table with the hash masked by
 * mask, so the table must be longer than mask. The table must also keep at least one null slot, so
 * that a lookup for an absent element can stop. The set hash is computed beforehand and simply
 * returned by hashCode.
 */
package unnamed;

import java.util.Iterator;

public final class ImmutableHashSet extends CompactSet {
  public static final Object[] EMPTY_ARRAY = new Object[0];
  /**
   * Shared empty set; its empty table makes contains return false at once.
   */
  public static final ImmutableHashSet EMPTY =
      new ImmutableHashSet(0, 0, 0, EMPTY_ARRAY, EMPTY_ARRAY);
  public final transient Object[] elements;
  public final transient int hash;
  public final transient Object[] table;
  public final transient int mask;
  public final transient int count;

  public ImmutableHashSet(int hash, int mask, int count, Object[] elements, Object[] table) {
    super((byte) 1);
    this.elements = elements;
    this.hash = hash;
    this.table = table;
    this.mask = mask;
    this.count = count;
  }

  @Override
  public final int copyInto(Object[] dst) {
    // Copies only the first count elements, so dst needs room for at least count entries.
    System.arraycopy(elements, 0, dst, 0, count);
    return count;
  }

  @Override
  public final boolean contains(Object x) {
    if (x == null || table.length == 0) {
      return false;
    }
    // Smeared hash code, then linear probing through the table.
    for (int k = (int) (Integer.rotateLeft((int) (x.hashCode() * -862048943L), 15) * 461845907L); ; k++) {
      k &= mask;
      Object candidate = table[k];
      if (candidate == null) {
        return false;
      } else if (candidate.equals(x)) {
        return true;
      }
    }
  }

  @Override
  public final int elementCount() {
        return count;
    }

  @Override
  public final Iterator iterator() {
        // The list view over elements is built once and cached in cachedList; a count of zero
        // reuses the shared empty list.
        CompactList list = this.cachedList;
        if (list == null) {
            CompactListIterator emptyIterator = CompactList.EMPTY_ITERATOR;
            int count = this.count;
            if (count == 0) {
                list = ArrayCompactList.EMPTY;
            } else {
                list = new ArrayCompactList(elements, count);
            }
            this.cachedList = list;
        }
        return list.listIterator(0);
    }

  @Override
  public final int offset() {
        return 0;
    }

  @Override
  public final int hashCode() {
        return this.hash;
    }

  @Override
  public final int size() {
        return this.count;
    }

  @Override
  public final Object[] internalArray() {
        return this.elements;
    }
}

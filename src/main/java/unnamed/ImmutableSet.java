/*
 * Builds immutable hash sets from an array. createFromArray removes duplicates through an
 * open-addressing table sized by tableSizeFor, and returns the shared empty set, a SingletonSet,
 * or a RegularSet holding the table, the unique elements, a mask and the summed hash. Equality
 * follows the general Set rules, with a quick rejection when two RegularSets carry different
 * cached hashes. asList builds its list once and caches it.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public abstract class ImmutableSet extends ImmutableCollection implements Set {
    public static final int ZERO_CAPACITY = 0;
    public transient ImmutableList asListCache;

    // Smallest power-of-two table size that keeps the load factor under 0.7
    public static int tableSizeFor(int n) {
        // Example: n = 10 starts from highestOneBit(9) = 8 and doubles to 16, and 16 × 0.7 = 11.2
        // covers 10, so the result is 16; n = 12 needs 32. Inputs below 2 count as 2, and the loop
        // always doubles at least once.
        int highest = Math.max(n, 2);
        if (highest < 751619276) {
            int table = Integer.highestOneBit(highest - 1);
            do {
                table += table;
            } while (table * 0.7d < highest);
            return table;
        }
        // Between that bound and 2^30 the size is capped at 2^30; anything larger fails.
        if (highest < 1073741824) {
            return 1073741824;
        }
        ArgumentErrors.fail("collection too large");
        return 0;
    }

    public static ImmutableSet createFromArray(Object[] elements, int n) {
        if (n != 0) {
            if (n != 1) {
                int tableSize = tableSizeFor(n);
                Object[] table = new Object[tableSize];
                int mask = tableSize - 1;
                int hashCode = 0;
                int uniques = 0;
                for (int i = 0; i < n; i++) {
                    Object element = elements[i];
                    if (element == null) {
                        NullChecks.fail(StringUtil.concat(i, "at index "));
                        return null;
                    }
                    int currentHashCode = element.hashCode();
                    int offset = Hashing.squash(currentHashCode);
                    // Linear probing: an empty slot stores the element and moves it to the front
                    // of elements, an equal element ends the search as a duplicate, and anything
                    // else tries the next slot.
                    while (true) {
                        int index = offset & mask;
                        Object existing = table[index];
                        if (existing == null) {
                            elements[uniques] = element;
                            table[index] = element;
                            hashCode += currentHashCode;
                            uniques++;
                            break;
                        }
                        if (existing.equals(element)) {
                            break;
                        }
                        offset++;
                    }
                }
                // Clears the tail left behind by duplicates, so only the first uniques slots still
                // hold elements.
                Arrays.fill(elements, uniques, n, (Object) null);
                if (uniques == 1) {
                    Object element = elements[0];
                    Objects.requireNonNull(element);
                    return new SingletonSet(element);
                }
                int maxTableSize = tableSize / 2;
                // If duplicates shrank the set so far that a table under half the current size
                // would do, the set is rebuilt from the compacted prefix. Example: n = 10 gives a
                // table of 16, but 2 uniques need only 4, which is below 8, so it recurses with n
                // = 2.
                if (tableSizeFor(uniques) < maxTableSize) {
                    return createFromArray(elements, uniques);
                }
                int length = elements.length;
                // The array is trimmed only when the uniques fill less than three quarters of it;
                // otherwise it is kept as it is, trailing nulls included.
                Object[] uniqueElements = uniques < (length >> 1) + (length >> 2) ? Arrays.copyOf(elements, uniques) : elements;
                return new RegularSet(hashCode, mask, uniques, uniqueElements, table);
            }
            Object element = elements[0];
            Objects.requireNonNull(element);
            return new SingletonSet(element);
        }
        return RegularSet.EMPTY;
    }

    @Override
    public final boolean equals(Object object) {
        if (object != this) {
            // Different cached hashes prove two RegularSets unequal without comparing any
            // elements.
            if ((object instanceof ImmutableSet) && ((this instanceof RegularSet) && ((ImmutableSet) object instanceof RegularSet) && ((RegularSet) this).cachedHash != object.hashCode())) {
                return false;
            }
            if (object == this) {
                return true;
            }
            if (object instanceof Set) {
                Set that = (Set) object;
                // containsAll may throw for sets that reject the element type or nulls; either
                // exception is reported as not equal.
                try {
                    if (size() == that.size() && containsAll(that)) {
                        return true;
                    }
                    return false;
                } catch (ClassCastException e) {
                    return false;
                } catch (NullPointerException e2) {
                    return false;
                }
            }
            return false;
        }
        return true;
    }

    @Override // unnamed.ImmutableCollection
    public ImmutableList asList() {
        ImmutableList list = this.asListCache;
        if (list == null) {
            ImmutableList createAsList = createAsList();
            this.asListCache = createAsList;
            return createAsList;
        }
        return list;
    }

    @Override
    public int hashCode() {
        Iterator iterator = iterator();
        int hash = 0;
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            hash += obj != null ? obj.hashCode() : 0;
        }
        return hash;
    }

    public ImmutableList createAsList() {
        ImmutableList immutableList;
        Object[] toArray = toArray(ImmutableCollection.EMPTY_ARRAY);
        immutableList = ImmutableList.EMPTY;
        return ImmutableList.asImmutableList(toArray, toArray.length);
    }
}

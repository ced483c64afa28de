/*
 * An immutable hash set that keeps its elements in order in elements and, separately, in an
 * open-addressed hashTable used only by contains. Size, hash code and mask are fixed at
 * construction, so reads never recompute them. Copying and the list view use elements.
 */
package unnamed;

import java.util.Iterator;

public final class RegularImmutableSet extends ImmutableSetBase {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    /**
     * The empty set shares one zero-length array for both arrays, and contains returns false early
     * on it.
     */
    public static final RegularImmutableSet EMPTY_SET = new RegularImmutableSet(0, 0, 0, EMPTY_ARRAY, EMPTY_ARRAY);

    public final transient Object[] elements;
    public final transient int hashCodeValue;
    public final transient Object[] hashTable;
    /**
     * Masking with tableMask must keep every index inside hashTable. The table must also keep at
     * least one null slot, or a probe for an absent element never ends.
     */
    public final transient int tableMask;
    public final transient int size;

    public RegularImmutableSet(int hashCode, int tableMask, int size, Object[] elements, Object[] hashTable) {
        this.elements = elements;
        this.hashCodeValue = hashCode;
        this.hashTable = hashTable;
        this.tableMask = tableMask;
        this.size = size;
    }

    @Override
    public boolean contains(Object element) {
        Object[] hashTable = this.hashTable;
        if (element == null || hashTable.length == 0) {
            return false;
        }
        // Open addressing: probe linearly until the element or an empty slot is found
        for (int i = CommonUtils.smearHash(element.hashCode()); ; i++) {
            // The mask wraps the probe. With mask 7, a smeared hash of 13 starts at slot 5, then
            // moves to 6, 7 and 0.
            i &= tableMask;
            Object candidate = hashTable[i];
            if (candidate == null) {
                return false;
            } else if (candidate.equals(element)) {
                return true;
            }
        }
    }

    @Override
    public Object[] internalArray() {
        return elements;
    }

    @Override
    public int copyIntoArray(Object[] destination) {
        // destination must hold at least size slots. The returned count is the number of elements
        // copied.
        Object[] elements = this.elements;
        int size = this.size;
        System.arraycopy(elements, 0, destination, 0, size);
        return size;
    }

    @Override
    public int elementCount() {
        return size;
    }

    @Override
    public int internalOffset() {
        return 0;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public int hashCode() {
        return hashCodeValue;
    }

    @Override
    public Iterator iterator() {
        // Iteration follows the order of elements, not the slot order of hashTable.
        return asList().listIterator(0);
    }

    @Override
    public ImmutableListBase asImmutableList() {
        return ImmutableListBase.fromArray(elements, size);
    }
}

/*
 * Implements a sorted map that keeps its smallest keys, at most 16, as MapEntry objects in a
 * sorted array searched by binary search, and spills larger keys into a TreeMap. An insert that
 * would land past slot 15 goes straight to the overflow, and a full array pushes its largest entry
 * there. Removing from the array pulls the smallest overflow entry back in, so every overflow key
 * stays greater than every array key. Lookups check the array first and then the overflow. put,
 * remove and clear first call checkMutable, which refuses changes once immutable is set.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class HybridSortedMap extends AbstractMap {
    public static final int ZERO_SIZE = 0;
    public volatile EntrySetView entrySetView;
    /**
     * Once allocated it always has 16 slots, of which only the first entryCount are in use; it is
     * null before the first insert and again after clear.
     */
    public Object[] entries;
    public int entryCount;
    public boolean immutable;
    /**
     * Starts as the shared empty map and is replaced by a TreeMap at the first overflow;
     * descendingOverflow then holds that TreeMap's reversed view.
     */
    public Map overflow = Collections.EMPTY_MAP;
    public Map descendingOverflow = this.overflow;

    public final Set overflowEntrySet() {
        if (!this.overflow.isEmpty()) {
            return this.overflow.entrySet();
        }
        return Collections.EMPTY_SET;
    }

    /**
     * Example: with 16 entries and a new key that belongs at slot 3, the entry in slot 15 moves to
     * the overflow, slots 3 to 14 shift up by one, and the new entry fills slot 3. When the key is
     * found, only its value is replaced and nothing moves.
     */
    public final Object putInternal(Comparable key, Object value) {
        checkMutable();
        int i = findIndex(key);
        if (i >= 0) {
            return ((MapEntry) this.entries[i]).setValue(value);
        }
        checkMutable();
        Object[] objArr = this.entries;
        if (objArr == null) {
            objArr = new Object[16];
            this.entries = objArr;
        }
        // Undoes findIndex's -(insertionPoint + 1) encoding; a point of 16 or more means the key
        // is larger than every array key.
        int i2 = -(i + 1);
        if (i2 >= 16) {
            return overflowMap().put(key, value);
        }
        // Array is full: move the last entry to the overflow map
        if (this.entryCount == 16) {
            MapEntry lastEntry = (MapEntry) objArr[15];
            this.entryCount = 15;
            overflowMap().put(lastEntry.key, lastEntry.value);
        }
        Object[] current = this.entries;
        int length = current.length;
        // Copying 15 - i2 elements always overwrites whatever was in slot 15, which is why a full
        // array first moves that entry to the overflow.
        System.arraycopy(current, i2, current, i2 + 1, 15 - i2);
        this.entries[i2] = new MapEntry(this, key, value);
        this.entryCount++;
        return null;
    }

    public final MapEntry getEntry(int index) {
        if (index >= this.entryCount) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        return (MapEntry) this.entries[index];
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final void clear() {
        checkMutable();
        if (this.entryCount != 0) {
            this.entries = null;
            this.entryCount = 0;
        }
        if (!this.overflow.isEmpty()) {
            this.overflow.clear();
        }
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final boolean containsKey(Object k2) {
        Comparable key = (Comparable) k2;
        return findIndex(key) >= 0 || this.overflow.containsKey(key);
    }

    /**
     * Returns the key's slot, or -(insertionPoint + 1) when the key is absent. The last entry is
     * checked first, so a key larger than all others skips the binary search. Example: with keys
     * 1, 5 and 9, key 7 ends with left = 2 and returns -3, which putInternal turns back into slot
     * 2.
     */
    public final int findIndex(Comparable key) {
        int right = this.entryCount - 1;
        int left = 0;
        if (right >= 0) {
            MapEntry rightMapEntry = (MapEntry) this.entries[right];
            int cmp = key.compareTo(rightMapEntry.key);
            if (cmp > 0) {
                return -(this.entryCount + 1);
            }
            if (cmp == 0) {
                return right;
            }
        }
        while (left <= right) {
            int mid = (left + right) / 2;
            MapEntry fromArray = (MapEntry) this.entries[mid];
            int cmp2 = key.compareTo(fromArray.key);
            if (cmp2 < 0) {
                right = mid - 1;
            } else if (cmp2 <= 0) {
                return mid;
            } else {
                left = mid + 1;
            }
        }
        return -(left + 1);
    }

    public final Object removeAt(int i) {
        checkMutable();
        Object oldValue = ((MapEntry) this.entries[i]).value;
        Object[] objArr = this.entries;
        System.arraycopy(objArr, i + 1, objArr, i, (this.entryCount - i) - 1);
        this.entryCount--;
        // Refills the freed last slot with the first overflow entry. The TreeMap iterates in
        // ascending order, so this is its smallest key, which keeps array keys below overflow
        // keys.
        if (!this.overflow.isEmpty()) {
            Iterator it = overflowMap().entrySet().iterator();
            Map.Entry entry = (Map.Entry) it.next();
            this.entries[this.entryCount] = new MapEntry(this, (Comparable) entry.getKey(), entry.getValue());
            this.entryCount++;
            it.remove();
        }
        return oldValue;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Set entrySet() {
        EntrySetView entrySetView;
        entrySetView = this.entrySetView;
        if (entrySetView == null) {
            EntrySetView entrySetView2 = new EntrySetView(this, (byte) 4);
            this.entrySetView = entrySetView2;
            return entrySetView2;
        }
        return entrySetView;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof HybridSortedMap)) {
            return super.equals(object);
        }
        HybridSortedMap that = (HybridSortedMap) object;
        int size = size();
        if (size != that.size()) {
            return false;
        }
        // With equal array counts, entries are compared slot by slot, and the overflow maps are
        // compared only if the total size exceeds the array part; maps split differently fall back
        // to comparing entry sets.
        if (this.entryCount == that.entryCount) {
            for (int i = 0; i < this.entryCount; i++) {
                if (!getEntry(i).equals(that.getEntry(i))) {
                    return false;
                }
            }
            if (this.entryCount != size) {
                return this.overflow.equals(that.overflow);
            }
            return true;
        }
        return entrySet().equals(that.entrySet());
    }

    public final SortedMap overflowMap() {
        checkMutable();
        // Only the shared empty map is replaced. A TreeMap, once created, is kept even after it
        // empties, and its descending view is created together with it.
        if (this.overflow.isEmpty() && !(this.overflow instanceof TreeMap)) {
            TreeMap treeMap = new TreeMap();
            this.overflow = treeMap;
            this.descendingOverflow = treeMap.descendingMap();
        }
        return (SortedMap) this.overflow;
    }

    public final void checkMutable() {
        if (!this.immutable) {
            return;
        }
        Guards.throwUnsupported();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object get(Object k2) {
        Comparable key = (Comparable) k2;
        int i = findIndex(key);
        if (i >= 0) {
            return ((MapEntry) this.entries[i]).value;
        }
        return this.overflow.get(key);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final int hashCode() {
        int result = 0;
        for (int i = 0; i < this.entryCount; i++) {
            result += this.entries[i].hashCode();
        }
        return this.overflow.size() > 0 ? result + this.overflow.hashCode() : result;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object put(Object k2, Object v) {
        return putInternal((Comparable) k2, v);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object remove(Object k2) {
        checkMutable();
        Comparable key = (Comparable) k2;
        int i = findIndex(key);
        if (i >= 0) {
            return removeAt(i);
        }
        if (this.overflow.isEmpty()) {
            return null;
        }
        return this.overflow.remove(key);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final int size() {
        return this.overflow.size() + this.entryCount;
    }
}

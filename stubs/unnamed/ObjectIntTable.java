package unnamed;

import java.util.Arrays;
import java.util.Objects;

/** Stand-in for androidx.collection's MutableObjectIntMap: keys with int values, found by indexOf. */
public final class ObjectIntTable {
    public Object[] keys = new Object[8];
    public int[] values = new int[8];
    public int size;

    public final void clear() {
        Arrays.fill(keys, 0, size, null);
        size = 0;
    }

    /** The slot of key, or -1. */
    public final int indexOf(Object key) {
        for (int i = 0; i < size; i++) {
            if (Objects.equals(keys[i], key)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Value comes before key, reversing MutableObjectIntMap.put(key, value); lookup is a linear
     * scan, not hashing.
     */
    public final void put(int value, Object key) {
        int slot = indexOf(key);
        if (slot < 0) {
            if (size == keys.length) {
                keys = Arrays.copyOf(keys, size * 2);
                values = Arrays.copyOf(values, size * 2);
            }
            slot = size++;
            keys[slot] = key;
        }
        values[slot] = value;
    }
}

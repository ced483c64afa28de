/*
 * Insertion-ordered map that rejects null keys and values in put and putAll and can be frozen
 * through its mutable flag, which every mutator override here checks first. Equality compares byte
 * array values by content, and hashing does so for both byte array keys and values.
 * READ_ONLY_EMPTY is a shared instance whose flag is cleared once at class load.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class ByteArrayAwareMap extends LinkedHashMap {

    public static final ByteArrayAwareMap READ_ONLY_EMPTY;
    /**
     * Read by checkMutable; both constructors set it true, and in this class it is cleared only
     * for READ_ONLY_EMPTY.
     */
    public boolean mutable;

    static {
        ByteArrayAwareMap empty = new ByteArrayAwareMap();
        READ_ONLY_EMPTY = empty;
        empty.mutable = false;
    }

    public ByteArrayAwareMap() {
        mutable = true;
    }

    /**
     * Copies are mutable, so they accept put, putAll, clear and remove.
     */
    public ByteArrayAwareMap(Map map) {
        super(map);
        mutable = true;
    }

    public void checkMutable() {
        if (mutable) {
            return;
        }
        Unsupported.fail();
    }

    @Override
    public void clear() {
        checkMutable();
        super.clear();
    }

    @Override
    public Set entrySet() {
        // An empty map returns the shared immutable empty set rather than a view of itself, so a
        // set taken while empty stays empty after later puts.
        return isEmpty() ? Collections.EMPTY_SET : super.entrySet();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Map)) {
            return false;
        }
        Map map = (Map) obj;
        if (size() != map.size()) {
            return false;
        }
        Iterator iterator = entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (!map.containsKey(entry.getKey())) {
                return false;
            }
            Object value = entry.getValue();
            Object otherValue = map.get(entry.getKey());
            // Byte arrays are compared element by element because their own equals is identity;
            // any other pair uses this map's value's equals.
            if ((value instanceof byte[]) && (otherValue instanceof byte[])) {
                if (!Arrays.equals((byte[]) value, (byte[]) otherValue)) {
                    return false;
                }
            } else if (!value.equals(otherValue)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int entrySetHashCode = 0;

        Set<Map.Entry> entrySet = entrySet();

        for (Map.Entry entry : entrySet) {
            Object k = entry.getKey();
            int keyHashCode = (k instanceof byte[]) ? hashBytes((byte[])k) : k.hashCode();

            Object v = entry.getValue();
            int valueHashCode = (v instanceof byte[]) ? hashBytes((byte[])v) : v.hashCode();

            // Adding key-hash XOR value-hash for each entry makes the total independent of
            // iteration order.
            entrySetHashCode += (keyHashCode ^ valueHashCode);
        }

        return entrySetHashCode;
    }

    /** Content hash of a byte array; never 0. */
    private static int hashBytes(byte[] bytes) {
        // Seeded with the length and folded with factor 31: for {1, 2} it goes 2, then 2*31+1 =
        // 63, then 63*31+2 = 1955; an empty array yields 0 and is mapped to 1.
        int hash = bytes.length;
        for (int i = 0; i < bytes.length; i++) {
            hash = hash * 31 + bytes[i];
        }
        return hash == 0 ? 1 : hash;
    }

    @Override
    public Object put(Object key, Object value) {
        checkMutable();

        // Null keys and values are rejected.
        Objects.requireNonNull(key);
        Objects.requireNonNull(value);

        return super.put(key, value);
    }

    @Override
    public void putAll(Map map) {
        checkMutable();

        // Every entry is checked before super.putAll runs, so a null anywhere throws before any
        // entry is inserted.
        Set<Object> keys = map.keySet();
        for (Object key : keys) {
            // Null keys and values are rejected.
            Objects.requireNonNull(key);
            Objects.requireNonNull(map.get(key));
        }

        super.putAll(map);
    }

    @Override
    public Object remove(Object obj) {
        checkMutable();
        return super.remove(obj);
    }
}

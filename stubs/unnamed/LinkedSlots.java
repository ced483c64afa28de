/*
 * Finds a key by scanning every used slot, unlike androidx.collection, which probes by hash; a
 * removed slot stays dead and is never reused, so used only grows.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

/**
 * Stand-in for androidx.collection's ordered scatter set storage: keys in slots, each link word
 * holding the previous slot in bits 0 to 30 and the next in bits 31 to 61; Integer.MAX_VALUE ends a chain.
 */
public final class LinkedSlots {
    private static final long MASK = 0x7fffffffL;
    public Object[] keys = new Object[8];
    public long[] links = new long[8];
    public boolean[] live = new boolean[8];
    public int head = Integer.MAX_VALUE;
    public int tail = Integer.MAX_VALUE;
    public int used;

    public final int indexOf(Object key) {
        for (int i = 0; i < used; i++) {
            if (live[i] && Objects.equals(keys[i], key)) {
                return i;
            }
        }
        return -1;
    }

    public final boolean add(Object key) {
        if (indexOf(key) >= 0) {
            return false;
        }
        if (used == keys.length) {
            keys = Arrays.copyOf(keys, used * 2);
            links = Arrays.copyOf(links, used * 2);
            live = Arrays.copyOf(live, used * 2);
        }
        int index = used++;
        keys[index] = key;
        live[index] = true;
        links[index] = MASK << 31 | (tail & MASK);
        if (tail != Integer.MAX_VALUE) {
            links[tail] = (links[tail] & MASK) | (long) index << 31;
        } else {
            head = index;
        }
        tail = index;
        return true;
    }

    public final boolean remove(Object key) {
        int index = indexOf(key);
        if (index < 0) {
            return false;
        }
        int prev = (int) (links[index] & MASK);
        int next = (int) (links[index] >> 31 & MASK);
        if (prev != Integer.MAX_VALUE) {
            links[prev] = (links[prev] & MASK) | (long) next << 31;
        } else {
            head = next;
        }
        if (next != Integer.MAX_VALUE) {
            links[next] = (links[next] & ~MASK) | prev;
        } else {
            tail = prev;
        }
        keys[index] = null;
        live[index] = false;
        return true;
    }
}

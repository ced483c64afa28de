/*
 * contains checks membership by a linear scan of the first size slots of elements, while metadata
 * is kept in step for readers that scan the control bytes. add appends at index size. When the
 * array is full, add reallocates at twice the capacity plus one, copies the values and rewrites
 * every control byte.
 */
package unnamed;

import java.util.Arrays;

/**
 * A set of ints laid out as the content-capture check reads it (ActionTask3 kind 3): elements holds
 * the slots and metadata one control byte per slot, eight to a word; a byte below 0x80 marks a
 * filled slot, 0x80 an empty one and 0xFF the end after the last slot. The capacity is always
 * 2^n - 1, so the last word group has seven slots. Slots fill in order; a full set doubles.
 */
public final class IntKeySet {
    /**
     * Every byte is 0x80, which marks eight empty slots.
     */
    private static final long EMPTY_GROUP = 0x8080808080808080L;

    public int[] elements;
    public long[] metadata;
    public int size;

    public IntKeySet() {
        allocate(7);
    }

    private void allocate(int capacity) {
        this.elements = new int[capacity];
        // One byte per slot plus the end marker, in whole words, and one spare word.
        this.metadata = new long[(capacity + 15 & ~7) >> 3];
        Arrays.fill(this.metadata, EMPTY_GROUP);
        // The byte just past the last slot marks the end. With capacity 7 that is slot 7, the top
        // byte of word 0, and word 1 stays all empty.
        setControl(capacity, 0xFF);
    }

    private void setControl(int slot, int value) {
        // Example for slot 9: word 1 and shift 8, so only the second-lowest byte of that word is
        // replaced.
        int word = slot >> 3;
        int shift = (slot & 7) << 3;
        this.metadata[word] = this.metadata[word] & ~(0xFFL << shift) | (long) value << shift;
    }

    public final boolean contains(int value) {
        for (int i = 0; i < this.size; i++) {
            if (this.elements[i] == value) {
                return true;
            }
        }
        return false;
    }

    /** False when the value was already there. */
    public final boolean add(int value) {
        // A duplicate leaves size and both arrays untouched.
        if (contains(value)) {
            return false;
        }
        if (this.size == this.elements.length) {
            int[] old = this.elements;
            // Capacity grows 7, 15, 31. For 15, (15 + 15) & ~7 is 24, and shifting it right by 3
            // gives 3 metadata words, with the end marker at slot 15.
            allocate(old.length * 2 + 1);
            System.arraycopy(old, 0, this.elements, 0, old.length);
            for (int i = 0; i < old.length; i++) {
                // allocate reset every control byte to empty, so the byte of each copied value is
                // written again.
                setControl(i, old[i] & 0x7F);
            }
        }
        this.elements[this.size] = value;
        // The low seven bits of the value are kept in the filled slot's control byte.
        setControl(this.size, value & 0x7F);
        this.size++;
        return true;
    }
}

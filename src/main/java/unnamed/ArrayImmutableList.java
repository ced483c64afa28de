/*
 * Immutable list over a plain array and a size: reads and copies use only the first size slots,
 * and the array is exposed through the internal-array accessors with offset 0 and length size.
 */
package unnamed;

import java.util.Objects;

public final class ArrayImmutableList extends EntryList {
    /**
     * Shared empty instance with a zero-length array.
     */
    public static final ArrayImmutableList EMPTY = new ArrayImmutableList(new Object[0], 0);
    public final transient Object[] elements;
    public final transient int size;

    @Override
    public final boolean isPartialView() {
        return false;
    }

    public ArrayImmutableList(Object[] objArr, int i) {
        this.elements = objArr;
        this.size = i;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int internalArrayOffset() {
        return 0;
    }

    @Override
    public final int internalArrayLength() {
        return this.size;
    }

    @Override
    public final Object get(int i) {
        // The index is checked against size, not the array length, so slots past size are
        // unreachable; a null slot throws.
        CoroutineRunner.checkIndex(i, this.size);
        Object obj = this.elements[i];
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final int copyIntoArray(Object[] objArr, int i) {
        Object[] objArr2 = this.elements;
        int i2 = this.size;
        System.arraycopy(objArr2, 0, objArr, i, i2);
        // Returns the next free index in the target, e.g. offset 2 with size 3 returns 5.
        return i + i2;
    }

    @Override
    public final int size() {
        return this.size;
    }
}

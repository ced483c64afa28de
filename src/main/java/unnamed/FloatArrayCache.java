/*
 * Holds EMPTY_FLOATS, a shared zero-length float array created once when the class initializes.
 */
package unnamed;

import java.util.Arrays;

public abstract class FloatArrayCache {
        public static final float[] EMPTY_FLOATS;

    static {
        long[] metadata = TableSizing.EMPTY_METADATA;
        int capacity = 0;
        int d = TableSizing.normalize(0);
        if (d > 0) {
            // A positive normalized size gets at least 7 slots.
            capacity = Math.max(7, TableSizing.toCapacity(d));
        }
        if (capacity != 0) {
            // Adds 15, clears the low three bits and divides by 8 to get a count of 64-bit words;
            // for example, capacity 7 gives 22 & -8 = 16, which is 2 words.
            int rounded = (capacity + 15) & -8;
            int words = rounded >> 3;
            metadata = new long[words];
            Arrays.fill(metadata, 0, words, -9187201950435737472L);
        }
        int slot = capacity >> 3;
        int shift = (capacity & 7) << 3;
        long j = 255;
        metadata[slot] = (metadata[slot] & (~(j << shift))) | (j << shift);
        float[] values = new float[capacity];
        EMPTY_FLOATS = new float[0];
    }
}

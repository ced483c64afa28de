/*
 * Static helper that feeds a LongSparseArray's entries to a SparseArrayTarget one at a time.
 */
package unnamed;

import android.util.LongSparseArray;

/** Copying of long-keyed sparse arrays. */
public final class SparseArrayUtils {
    private SparseArrayUtils() {
    }

    /** Puts every entry of source into target, in key order. */
    public static void copyInto(SparseArrayTarget target, LongSparseArray source) {
        // Walks by index, so an empty source makes no calls.
        for (int i = 0; i < source.size(); i++) {
            target.put(source.keyAt(i), source.valueAt(i));
        }
    }
}

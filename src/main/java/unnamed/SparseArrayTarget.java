/*
 * Callback that receives one long key and its value per put call.
 */
package unnamed;

/** Takes entries keyed by long (the target of a LongSparseArray copy). */
public interface SparseArrayTarget {
    void put(long key, Object value);
}

/*
 * Lets a caller learn which keys were read on its thread. The caller puts a set into activeReads
 * for the span of its work, and record adds each read key to it. On a thread without a set, record
 * does nothing.
 */
package unnamed;

import java.util.Set;

/**
 * Records which data keys a render reads (BitmapLoader): while a thread has a set in activeReads,
 * every DataRepository read on it adds its key there. A render that read nothing does not depend
 * on the repository.
 */
public final class ReadTracker {
    public static final ReadTracker instance = new ReadTracker();
    public static final ThreadLocal<Set<Object>> activeReads = new ThreadLocal<>();

    private ReadTracker() {
    }

    /** The key is added to the current thread's read set, when it has one. */
    public static void record(Object key) {
        Set<Object> reads = activeReads.get();
        if (reads != null) {
            // As a set, it keeps a key read twice only once.
            reads.add(key);
        }
    }
}

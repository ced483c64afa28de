/*
 * Holds the per-listener state of an event set: a fixed topic, a queue keyed by index, and two
 * flags that other code sets and clears.
 */
package unnamed;

import android.util.SparseIntArray;

/**
 * One listener of an event set (DeferredTask type 7): the topic it listens on, the events queued
 * for it by index, whether it was told since the last flush, and whether it left the set.
 */
public final class Subscriber {
    public final Object topic;
    /**
     * Each subscriber owns its own array, which starts empty, so queued events are never shared
     * between listeners.
     */
    public final SparseIntArray queue = new SparseIntArray();
    public boolean notified;
    public boolean disposed;

    public Subscriber(Object topic) {
        this.topic = topic;
    }
}

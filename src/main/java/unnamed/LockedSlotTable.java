/*
 * Holds a long array and a boolean array of one fixed capacity, two separate reentrant locks, and
 * volatile dirty and closed markers that other threads can read.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public final class LockedSlotTable {
    public final long[] stamps;

    public final boolean[] flags;

    public final ReentrantLock writeLock;

    public volatile boolean dirty;

    public volatile boolean closed;

    public final ReentrantLock lock = new ReentrantLock();

    public LockedSlotTable(int capacity) {
        this.stamps = new long[capacity];
        this.flags = new boolean[capacity];
        this.writeLock = new ReentrantLock();
    }
}

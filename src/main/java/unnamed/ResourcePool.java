/*
 * Holds a host and a PingTask cache together with its own lock object and an item pool whose
 * backing array starts with sixteen empty slots; ready starts false.
 */
package unnamed;

public final class ResourcePool {
    public final PoolHost host;
    public final PingTask cache;
    public final Object lock;
    public final ItemVector pool;
    public boolean ready;

    public ResourcePool(final PoolHost host, final PingTask cache) {
        this.host = host;
        this.cache = cache;
        this.lock = new Object();
        this.pool = new ItemVector(new PoolItem[16]);
    }
}

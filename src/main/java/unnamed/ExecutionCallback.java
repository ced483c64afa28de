/*
 * Two callbacks: bindCacheService when connecting, and clearAndNotify with an int cause when the
 * connection is lost.
 */
package unnamed;

/** A cache service connection: the service bound, or lost (cause). */
public interface ExecutionCallback {
    void clearAndNotify(int cause);

    void bindCacheService();
}

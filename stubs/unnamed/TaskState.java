package unnamed;

/**
 * Stand-in for the ads cache connection: the lock waiters use, the client and the service it gave.
 * Nothing is ever bound.
 */
public final class TaskState {
    public final Object lock = new Object();
    public Object serviceClient;
    public Object cacheService;

    public final void disconnect() {
        synchronized (lock) {
            serviceClient = null;
            cacheService = null;
        }
    }
}

/*
 * run ignores kind and always calls unregister on the held monitor, so every instance does the
 * same work.
 */
package unnamed;

/** Kind 0: the network monitor stops listening, off the main thread. */
public final class MonitorTask implements Runnable {
    public final NetworkMonitor monitor;
    public final byte kind;

    public MonitorTask(NetworkMonitor monitor, byte kind) {
        this.monitor = monitor;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.monitor.unregister();
    }
}

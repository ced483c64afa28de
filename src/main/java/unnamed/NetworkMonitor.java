/*
 * Guards one network callback so that registering it twice does nothing. connectivityManager and
 * callback must both be set before either call has any effect.
 */
package unnamed;

import android.net.ConnectivityManager;

/**
 * Holds MainActivity's network callback and whether it is registered with the connectivity
 * service, so it is registered once and unregistered once.
 */
public final class NetworkMonitor {
    /**
     * Only stored; neither method reads it.
     */
    public final int kind;
    public ConnectivityManager connectivityManager;
    public ConnectivityManager.NetworkCallback callback;
    /**
     * volatile so that a change made on one thread is seen by the other when register and
     * unregister run on different threads.
     */
    public volatile boolean registered;

    public NetworkMonitor(int kind) {
        this.kind = kind;
    }

    public final void register() {
        if (registered || connectivityManager == null || callback == null) {
            return;
        }
        try {
            connectivityManager.registerDefaultNetworkCallback(callback);
            // Set only after the call returns; a failure leaves it false, so a later register
            // tries again.
            registered = true;
        } catch (RuntimeException e) {
            Log2.warn("NetworkMonitor", e);
        }
    }

    public final void unregister() {
        if (connectivityManager == null || callback == null) {
            return;
        }
        try {
            // Tried even when registered is false, and an error is ignored, so unregistering twice
            // is harmless.
            connectivityManager.unregisterNetworkCallback(callback);
        } catch (RuntimeException e) {
            // Not registered: nothing to undo.
        }
        registered = false;
    }
}

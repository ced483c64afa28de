/*
 * NsdManager resolve callback for one request. Both outcomes are posted to the manager's handler,
 * so the manager's state changes on that handler's thread.
 */
package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Pair;

/**
 * The resolution of one found room's service. The result goes to the main thread
 * (MultiTaskRunnable 5, which adds the room and resolves the next); a failure drops the service and
 * resolves the next.
 */
public final class ServiceResolver implements NsdManager.ResolveListener {
    public final DiscoveryManager manager;
    public final Pair request;

    public ServiceResolver(DiscoveryManager manager, Pair request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void onServiceResolved(NsdServiceInfo serviceInfo) {
        // The resolved info travels with the request in a kind 5 runnable.
        this.manager.handler.post(new MultiTaskRunnable(this, this.request, serviceInfo, (byte) 5));
    }

    @Override
    public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
        this.manager.handler.post(() -> {
            // resolving is cleared before resolveNext, so the manager no longer counts this
            // resolution as running when it moves on.
            this.manager.resolving = false;
            this.manager.resolveNext(this.request);
        });
    }
}

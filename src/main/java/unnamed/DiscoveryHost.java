/*
 * NsdManager callbacks may arrive off the main thread, so every change is posted to the manager's
 * main-thread handler as a MultiTaskRunnable or a lambda. Found services are filtered by name
 * before being queued, while losses are posted for any name.
 */
package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Pair;

/**
 * The discovery listener of a game's room search: a found service of the game (its name starts
 * with the manager's namePrefix) is queued for resolving (MultiTaskRunnable 3), a lost one is
 * taken off the room's list (MultiTaskRunnable 4), both on the main thread.
 */
public final class DiscoveryHost implements NsdManager.DiscoveryListener {
    public final DiscoveryManager manager;
    public final Pair request;

    public DiscoveryHost(DiscoveryManager manager, Pair request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void onServiceFound(NsdServiceInfo serviceInfo) {
        String name = serviceInfo.getServiceName();
        // A null name or one without the prefix is ignored, so only this game's services reach the
        // resolve queue.
        if (name == null || !name.startsWith(this.manager.namePrefix)) return;
        this.manager.handler.post(new MultiTaskRunnable(this, serviceInfo, this.request, (byte) 3));
    }

    @Override
    public void onServiceLost(NsdServiceInfo serviceInfo) {
        this.manager.handler.post(new MultiTaskRunnable(this, this.request, serviceInfo.getServiceName(), (byte) 4));
    }

    @Override
    public void onDiscoveryStarted(String serviceType) {
    }

    @Override
    public void onDiscoveryStopped(String serviceType) {
    }

    @Override
    public void onStartDiscoveryFailed(String serviceType, int errorCode) {
        // Clearing the listener makes resolveNext return at once from then on, since it needs a
        // live discovery listener.
        this.manager.handler.post(() -> this.manager.discoveryListener = null);
    }

    @Override
    public void onStopDiscoveryFailed(String serviceType, int errorCode) {
    }
}

/*
 * Holds the shared state of one game's LAN discovery and of a joined link; handler is the
 * main-thread point where the callbacks land. resolveNext takes the head of pendingServices and
 * marks resolving until the resolver reports. The stopped flag and a missing discovery listener
 * both block it.
 */
package unnamed;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.function.Consumer;

/**
 * Network service discovery of a game's rooms: the services found (MultiTaskRunnable 3) wait in
 * pendingServices and are resolved one at a time, as NsdManager resolves only one at a time;
 * a resolved one (MultiTaskRunnable 5) starts the next. Service names start with namePrefix.
 */
public final class DiscoveryManager {
    public final NsdManager nsdManager;
    public final String namePrefix;
    /**
     * NSD callbacks post to this main-looper handler, so the fields below are read and written on
     * one thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayDeque<NsdServiceInfo> pendingServices = new ArrayDeque<>();
    public NsdManager.DiscoveryListener discoveryListener;
    public boolean resolving;
    public boolean stopped;
    /** The link to a joined room (LanJoinTask): its socket and the writer of lines to the host. */
    public Socket socket;
    public PrintWriter writer;
    /** Takes each line the host sends, on the main thread; null once the link is gone. */
    public Consumer<String> lineSink;

    public DiscoveryManager(Context context, String namePrefix) {
        // The application context keeps the system service from holding on to an activity.
        this.nsdManager = (NsdManager) context.getApplicationContext().getSystemService(Context.NSD_SERVICE);
        this.namePrefix = namePrefix;
    }

    /** request: the manager and its DiscoveryRoom. The next waiting service is resolved, unless one is being resolved. */
    public final void resolveNext(Pair request) {
        // Returns quietly while a resolve is running, after stop, or while no discovery listener
        // is set; a queued service then waits for a later call.
        if (this.resolving || this.stopped || this.discoveryListener == null) return;
        NsdServiceInfo next = this.pendingServices.poll();
        if (next == null) return;
        // resolving is set before the call so a second resolveNext cannot start another resolve
        // while this one is in flight.
        this.resolving = true;
        this.nsdManager.resolveService(next, new ServiceResolver(this, request));
    }
}

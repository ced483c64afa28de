/*
 * Immutable record of one room, built after its service is resolved. serviceName identifies the
 * service, for example when a lost one must be taken off the list, and info holds the address to
 * connect to.
 */
package unnamed;

import android.net.nsd.NsdServiceInfo;

/**
 * A game room found on the local network (MultiTaskRunnable 5): its service name, the room's name
 * shown to the player, the protocol version it advertises and the resolved service (host, port).
 */
public final class DiscoveredService {
    public final String serviceName;
    public final String roomName;
    public final int protocolVersion;
    public final NsdServiceInfo info;

    public DiscoveredService(String serviceName, String roomName, int protocolVersion, NsdServiceInfo info) {
        this.serviceName = serviceName;
        this.roomName = roomName;
        this.protocolVersion = protocolVersion;
        this.info = info;
    }
}

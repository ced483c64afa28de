/*
 * Mutable holder shared by the discovery callbacks and the UI; either inviteView or lanPanel may
 * be set, and services grows and shrinks as rooms are found and lost.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The rooms a game's invite sheet lists: the discovery manager looking for them, the services found
 * so far (DiscoveredService, in the order found) and the sheet that shows them, or the network
 * game's first page (lanPanel) that lists them to join.
 */
public final class DiscoveryRoom {
    public DiscoveryManager manager;
    public final ArrayList<DiscoveredService> services = new ArrayList<>();
    public InviteView inviteView;
    public LanPanel lanPanel;
}

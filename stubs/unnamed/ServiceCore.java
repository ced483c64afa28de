package unnamed;

/** Stand-in for Play services' client core and its connection. */
public final class ServiceCore {
    public final NetworkEndpoint network = new NetworkEndpoint();
}

package unnamed;

/** Stand-in for Play services' call on a service client. */
public final class ServiceCall {
    public final Object host;

    public ServiceCall(Object host) {
        this.host = host;
    }
}

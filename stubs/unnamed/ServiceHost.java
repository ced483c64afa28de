package unnamed;

/** Stand-in for Play services' service client. */
public final class ServiceHost {
    public final ServiceCore core;

    public ServiceHost(ServiceCore core) {
        this.core = core;
    }
}

package unnamed;

/** Stand-in for the Play services component holding the account client; its provider makes the client. */
public final class ServiceLocator {
    public final TaskResult provider;

    public ServiceLocator(ServiceConfig config) {
        this.provider = new TaskResult(config);
    }
}

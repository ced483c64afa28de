package unnamed;

/** Stand-in for the ads cache client: no service is bound, so it has none to give. */
public final class CacheClient extends RemoteClient {
    @Override
    public final Object getService() {
        return null;
    }
}

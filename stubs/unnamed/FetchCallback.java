package unnamed;

/** Stand-in for the Remote Config ConfigFetchHandler side that records fetch outcomes. */
public final class FetchCallback {
    public final FetchStatusStore statusStore;

    public FetchCallback(FetchStatusStore statusStore) {
        this.statusStore = statusStore;
    }
}

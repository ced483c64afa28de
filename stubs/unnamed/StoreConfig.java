package unnamed;

/** Stand-in for a data transport EventStoreConfig: how many events one load reads at most. */
public final class StoreConfig {
    public final int loadBatchSize;

    public StoreConfig(int loadBatchSize) {
        this.loadBatchSize = loadBatchSize;
    }
}

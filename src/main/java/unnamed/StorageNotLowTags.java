package unnamed;

public abstract class StorageNotLowTags {
    public static final String TAG = ns2.g("StorageNotLowTracker");
}

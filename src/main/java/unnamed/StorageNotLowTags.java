/*
 * Holds the log tag from WorkLogger.createTag for the storage-not-low tracker.
 */
package unnamed;

public abstract class StorageNotLowTags {
    public static final String TAG = WorkLogger.createTag("StorageNotLowTracker");
}

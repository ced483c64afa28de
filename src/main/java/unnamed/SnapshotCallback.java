/*
 * Listener told of each added entry and each removed entry.
 */
package unnamed;

public interface SnapshotCallback {

    void onEntryAdded(AddedEntry entry);

    void onEntryRemoved(RemovedEntry entry);
}

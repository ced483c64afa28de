/*
 * Immutable wrapper that pairs a single dispatch with the batch of events it sends.
 */
package unnamed;

/** One dispatch of a batch of events. */
public final class DispatchItem {
    public final EventBatch batch;

    public DispatchItem(EventBatch batch) {
        this.batch = batch;
    }
}

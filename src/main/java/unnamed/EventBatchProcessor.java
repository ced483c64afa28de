/*
 * An untyped contract: both argument and result are Object, so implementations cast the batch
 * themselves.
 */
package unnamed;

/** Hands a batch of events to the listeners registered for their names; returns the batch. */
public interface EventBatchProcessor {
    Object processEvents(Object batch);
}

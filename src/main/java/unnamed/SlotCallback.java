/*
 * Single-method callback signalling that a requested slot has been handed over.
 */
package unnamed;

/** Told that a slot it asked for is ready (TaskDispatcher 6). */
public interface SlotCallback {
    void onReady();
}

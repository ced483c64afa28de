/*
 * Pairs a result callback with the handle its listener keeps.
 */
package unnamed;

/** Hears a request's result payload; getHandle gives what the listener keeps for it. */
public interface FutureListener {
    StoredHandle getHandle();

    void onResult(ResultPayload payload);
}

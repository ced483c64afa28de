/*
 * The default onResult routes to onSuccess, so single-path results need no extra implementation.
 */
package unnamed;

/** Takes a background job's result, or what it failed with. */
public interface ResultCallback {
    void onSuccess(Object result);

    void onFailure(Throwable error);

    /** A result handed over without a failure path (an activity result, a yes/no answer). */
    default void onResult(Object result) {
        onSuccess(result);
    }
}

/*
 * A one-method callback that is given the exception a failed task ended with.
 */
package unnamed;

/** Told when a task fails. */
public interface FailureListener {
    void onFailure(Exception exception);
}

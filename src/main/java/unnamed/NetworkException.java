/*
 * Thrown when the guarded section was skipped because the lock timed out.
 */
package unnamed;

/** The data transport guard's lock (TaskQueue.post) was not had in time: the section did not run. */
public final class NetworkException extends RuntimeException {
    public NetworkException(String message) {
        super(message);
    }
}

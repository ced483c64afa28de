/*
 * An unchecked Error built from a message, a cause, or both, using the matching Throwable
 * constructors.
 */
package unnamed;

public final class WrappedError extends Error {
    public WrappedError(String message) {
        super(message);
    }

    public WrappedError(String message, Throwable cause) {
        super(message, cause);
    }

    public WrappedError(Throwable cause) {
        super(cause);
    }
}

/*
 * Unchecked and carrying only a message, so throwing it needs no throws clause.
 */
package unnamed;

/** A component needs a key that no registered component provides. */
public final class UnsatisfiedDependencyException extends RuntimeException {
    public UnsatisfiedDependencyException(String message) {
        super(message);
    }
}

/*
 * An unchecked exception that carries a message and a byte kind, which callers can read after
 * catching it.
 */
package unnamed;

/** The component registrations depend on each other in a circle (Firebase components' DependencyCycleException). */
public final class DependencyCycleException extends RuntimeException {
    public final byte kind;

    public DependencyCycleException(String message, byte kind) {
        super(message);
        this.kind = kind;
    }
}

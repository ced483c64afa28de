/*
 * Throws IllegalArgumentException with the given message; the class has no instances.
 */
package unnamed;

/** Argument checks of the velocity code. */
public final class VelocityChecks {
    private VelocityChecks() {
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}

/*
 * Static helpers that always throw and never return normally: a NullPointerException carrying the
 * caller's message, or an IllegalStateException for an unexpected entry.
 */
package unnamed;

/** Shared throw helpers: each one throws the exception its name says, with the given message. */
public final class Failures {
    private Failures() {
    }

    /** A required argument was null. */
    public static void nullArgument(String message) {
        throw new NullPointerException(message);
    }

    /** A map entry of a kind the caller does not take. */
    public static void unexpectedEntry() {
        throw new IllegalStateException("Unexpected entry");
    }
}

/*
 * Helpers that throw when an argument is wrong.
 */
package unnamed;

/** Argument checks of the drawing size code. */
public final class SizeChecks {
    private SizeChecks() {
    }

    /**
     * This never returns normally; it always throws with the message given.
     */
    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}

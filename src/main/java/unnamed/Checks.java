/*
 * Static argument checks that throw on failure: one throws every time with the value appended to
 * the message, the other only for null.
 */
package unnamed;

/** Argument checks. */
public final class Checks {
    private Checks() {
    }

    /** The value broke the rule the message names: an IllegalArgumentException with both. */
    public static void throwWithValue(Object value, String message) {
        // The value follows the message directly, so the message must carry its own separator.
        throw new IllegalArgumentException(message + value);
    }

    /** A value that must be there: a NullPointerException when it is null. */
    public static void notNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}

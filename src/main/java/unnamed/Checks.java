package unnamed;

/** Argument checks. */
public final class Checks {
    private Checks() {
    }

    /** The value broke the rule the message names: an IllegalArgumentException with both. */
    public static void throwWithValue(Object value, String message) {
        throw new IllegalArgumentException(message + value);
    }
}

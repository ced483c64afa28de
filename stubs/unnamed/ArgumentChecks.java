package unnamed;

/** Stand-in for the argument checks the bundled SDKs share: a bad argument throws IllegalArgumentException. */
public final class ArgumentChecks {
    private ArgumentChecks() {}

    public static void report(String message) {
        throw new IllegalArgumentException(message);
    }
}

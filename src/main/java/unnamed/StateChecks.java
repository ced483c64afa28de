/*
 * fail always throws, but because it is void, callers still need their own return or throw to
 * satisfy the compiler.
 */
package unnamed;

/** State checks that fail with IllegalStateException. */
public final class StateChecks {
    private StateChecks() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}

/*
 * A helper that always throws a NullPointerException carrying the name of the missing value.
 */
package unnamed;

/** A required value was null. */
public final class NullChecks {
    private NullChecks() {
    }

    public static void fail(String name) {
        throw new NullPointerException(name);
    }
}

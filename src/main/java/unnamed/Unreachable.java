/*
 * Throws Kotlin's NoWhenBranchMatchedException for a branch no value reaches; the private
 * constructor blocks instances.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** A branch that no value reaches (kotlin's exhaustive when). */
public final class Unreachable {
    private Unreachable() {
    }

    public static void fail() {
        throw new NoWhenBranchMatchedException();
    }
}

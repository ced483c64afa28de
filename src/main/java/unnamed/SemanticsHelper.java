/*
 * Static-only helper; configure writes one fixed property onto any receiver.
 */
package unnamed;

/** Semantics set by the code's node configurations. */
public final class SemanticsHelper {
    /**
     * Private so no instance can be made.
     */
    private SemanticsHelper() {
    }

    /** The node groups its children for traversal, so they are read together. */
    public static void configure(SemanticsReceiver receiver) {
        receiver.set("IsTraversalGroup", Boolean.TRUE);
    }
}

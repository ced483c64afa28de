/*
 * Immutable holder of one read observer; SnapshotScopes creates one with null to mark unobserved
 * reads.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/** A snapshot of the states: who is told of each read in it. */
public final class StateSnapshot {
    public final Function1 readObserver;

    public StateSnapshot(Function1 readObserver) {
        this.readObserver = readObserver;
    }

    public final Function1 readObserver() {
        return readObserver;
    }
}

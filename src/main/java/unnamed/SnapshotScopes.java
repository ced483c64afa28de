/*
 * Keeps one StateSnapshot per thread in a ThreadLocal, so each thread sees only its own current
 * snapshot. enterNonObservable and restore must be called in pairs, and each restore must get the
 * value its matching enter returned.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/** The snapshot current on this thread; reads made while it is unobserved are not reported. */
public final class SnapshotScopes {
    private static final ThreadLocal<StateSnapshot> CURRENT = new ThreadLocal<>();

    private SnapshotScopes() {
    }

    public static StateSnapshot currentSnapshot() {
        return CURRENT.get();
    }

    /** Makes a snapshot without a read observer current; gives the one it replaced. */
    public static StateSnapshot enterNonObservable(StateSnapshot snapshot) {
        StateSnapshot previous = CURRENT.get();
        // The argument is not used: the installed snapshot always has a null observer.
        CURRENT.set(new StateSnapshot(null));
        return previous;
    }

    /** Puts back the snapshot current before enterNonObservable. */
    public static void restore(StateSnapshot snapshot, StateSnapshot previous, Function1 readObserver) {
        CURRENT.set(previous);
    }
}

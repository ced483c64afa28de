/*
 * A plain mutable holder whose single field can be replaced or cleared by any code that shares the
 * instance.
 */
package unnamed;

/** Holds one action put off until later (ActionTask3 kind 7 runs it and then lets it go). */
public final class DeferredRunner {
    public Runnable pendingAction;

    public DeferredRunner(Runnable pendingAction) {
        this.pendingAction = pendingAction;
    }
}

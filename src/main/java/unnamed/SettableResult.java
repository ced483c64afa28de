/*
 * One-shot result: the first set or setFailure wins and later calls are ignored. Both wake every
 * thread waiting on this object.
 */
package unnamed;

/**
 * A result the ads SDK's script bridge sets once (MultiRoleAdapter kind 16): a value, or the failure
 * that kept it from being made; whoever waits reads it after done.
 */
public final class SettableResult {
    public Object value;
    public Throwable failure;
    public boolean done;

    public final synchronized void set(Object value) {
        if (done) return;
        this.value = value;
        this.done = true;
        // Waiters must loop on done, because notifyAll wakes all of them and a wait can also end
        // spuriously.
        notifyAll();
    }

    public final synchronized void setFailure(Throwable failure) {
        if (done) return;
        this.failure = failure;
        this.done = true;
        notifyAll();
    }
}

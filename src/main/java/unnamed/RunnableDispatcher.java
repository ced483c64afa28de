/*
 * Runs one of two actions on a ComponentHost, picked by a byte code: 0 refreshes its options menu,
 * and any other value runs its pending task.
 */
package unnamed;

public final class RunnableDispatcher implements Runnable {
    public final byte kind;
    public final ComponentHost owner;

    public RunnableDispatcher(ComponentHost owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.invalidateOptionsMenu();
                return;
            default:
                ComponentHost.runPendingTask(this.owner);
                return;
        }
    }
}

/*
 * Stores second as the RelaunchCallbacks' currentlyRecreatingToken. first must be that callbacks
 * object, and kind is never read.
 */
package unnamed;

/** Kind 1: the relaunch's token handed to its RelaunchCallbacks. */
public final class PairTask implements Runnable {
    public final Object first;
    public final Object second;
    public final byte kind;

    public PairTask(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((RelaunchCallbacks) first).currentlyRecreatingToken = second;
    }
}

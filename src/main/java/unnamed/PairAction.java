/*
 * Unregisters a lifecycle callbacks object from an application. first and second are cast on every
 * run, so they must be an Application and a RelaunchCallbacks, and kind is never read.
 */
package unnamed;

import android.app.Application;

/** Kind 2: a relaunch's RelaunchCallbacks taken off the application once it is done. */
public final class PairAction implements Runnable {
    public final Object first;
    public final Object second;
    public final byte kind;

    public PairAction(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((Application) first).unregisterActivityLifecycleCallbacks((RelaunchCallbacks) second);
    }
}

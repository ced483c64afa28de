/*
 * Sets the shared AtomicBoolean to true when run, whatever the kind, so code polling it on another
 * thread sees the change.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** Raises a flag when run (kind 1: a future was cancelled, so its task stops at its next check). */
public final class CancelFlagRunnable implements Runnable {
    public final AtomicBoolean flag;
    public final byte kind;

    public CancelFlagRunnable(AtomicBoolean flag, byte kind) {
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public final void run() {
        flag.set(true);
    }
}

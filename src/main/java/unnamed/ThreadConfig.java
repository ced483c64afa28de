/*
 * Bundles a priority and an optional StrictMode thread policy into one immutable value used to set
 * up a worker thread.
 */
package unnamed;

import android.os.StrictMode;

/** A worker thread's priority and StrictMode policy (null keeps the thread's own). */
public final class ThreadConfig {
    public final int priority;
    public final StrictMode.ThreadPolicy policy;

    public ThreadConfig(int priority, StrictMode.ThreadPolicy policy) {
        this.priority = priority;
        this.policy = policy;
    }
}

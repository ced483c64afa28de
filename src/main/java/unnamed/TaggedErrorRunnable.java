/*
 * Logs a failed session call and its error as a warning, naming the target through its toString;
 * whatever kind holds, nothing else happens.
 */
package unnamed;

import android.util.Log;

/** Runnables with an error, told apart by kind. Kind 21: a session call failed, so its follow-up call is not made; the error is logged. */
public final class TaggedErrorRunnable implements Runnable {
    public final Object target;
    public final Throwable error;
    public final byte kind;

    public TaggedErrorRunnable(Object target, Throwable error, byte kind) {
        this.target = target;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        Log.w("ServiceSession", "Call failed; " + target + " not run", error);
    }
}

/*
 * Runs the follow-up ResponseCallback of a session call and logs any exception instead of letting
 * it escape the thread.
 */
package unnamed;

import android.util.Log;

/** Runnables told apart by kind. Kind 17: a session call succeeded, so its follow-up call runs (a failure of it is logged). */
public final class TaggedRunnable implements Runnable {
    public final Object target;
    public final byte kind;

    public TaggedRunnable(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A target of another type throws ClassCastException inside the try, so it is logged the
        // same way; Errors are not caught.
        try {
            ((ResponseCallback) target).run();
        } catch (Exception e) {
            Log.w("ServiceSession", "Follow-up call failed", e);
        }
    }
}

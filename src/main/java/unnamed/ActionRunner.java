/*
 * A Runnable posted to run later against the home activity. When it finally runs, it chooses one
 * of two activity calls by kind.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

/** A deferred step of the activity: kind 0 carries out the pending panel action, kind 1 asks for the notification permission. */
public final class ActionRunner implements Runnable {
    public final MainActivity activity;
    public final byte kind;

    public ActionRunner(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // The run may come after the activity closed, so nothing is done for a finishing or
        // destroyed activity.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Only kind 1 asks for the permission. Every other kind value handles the pending action.
        if (this.kind == 1) {
            activity.requestNotificationPermission();
        } else {
            activity.handlePendingAction();
        }
    }
}

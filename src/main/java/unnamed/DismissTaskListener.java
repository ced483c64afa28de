/*
 * The task runs on every dismiss, whether the dialog was cancelled, closed by a button or
 * dismissed in code.
 */
package unnamed;

import android.content.DialogInterface;

/** Runs a task when a dialog closes (the folder icon picker: the home screen is refreshed). */
public final class DismissTaskListener implements DialogInterface.OnDismissListener {
    public final Runnable task;

    public DismissTaskListener(Runnable task) {
        this.task = task;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.task.run();
    }
}

/*
 * Runs after the home page's items load: it closes the loading dialog and then runs the pending
 * first-run step at most once.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * Kind 1: the home page has loaded its items (the page's load listener, set by MultiTask 10): the
 * loading dialog goes and the start-up step kept by setFirstRunState runs once.
 */
public final class ViewPresenterTask implements Runnable {
    public final MainActivity activity;
    public final byte kind;

    public ViewPresenterTask(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // A finishing or destroyed activity skips everything, so firstRunTask stays in place.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.dismissProgressDialog();
        // The field is cleared before the step runs, so a repeat of this task or a re-entrant call
        // finds null and the step never runs twice.
        Runnable firstRunTask = activity.firstRunTask;
        activity.firstRunTask = null;
        if (firstRunTask != null) {
            firstRunTask.run();
        }
    }
}

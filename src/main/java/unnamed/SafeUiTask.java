/*
 * Wraps a Runnable so that it is skipped when the home activity is already finishing or destroyed
 * by the time the post runs. This avoids touching views of an activity that is going away.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

/** Work posted to the home screen's UI thread that runs only while the activity is still alive. */
public final class SafeUiTask implements Runnable {
    public final MainActivity activity;
    public final Runnable task;
    public final byte kind;

    public SafeUiTask(MainActivity activity, Runnable task, byte kind) {
        this.activity = activity;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            task.run();
        }
    }
}

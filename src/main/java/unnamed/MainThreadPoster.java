/*
 * Wraps a task so it is skipped once the activity is destroyed, and any Exception it throws is
 * logged instead of propagating.
 */
package unnamed;

import android.util.Log;

import com.calroro.maclauncher.activity.MainActivity;

/** Kind 1: runs a task of the activity's on its background pool unless the activity has gone meanwhile; a failure is logged. */
public final class MainThreadPoster implements Runnable {
    public final MainActivity activity;
    public final Runnable task;
    public final byte kind;

    public MainThreadPoster(MainActivity activity, Runnable task, byte kind) {
        this.activity = activity;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Checked when the wrapper runs, not when it was posted, so a task queued before the
        // activity was destroyed is dropped.
        if (this.activity.isDestroyed()) {
            return;
        }
        try {
            this.task.run();
        } catch (Exception e) {
            Log.e("MainActivity", "Background task failed", e);
        }
    }
}

package unnamed;

import android.app.Activity;

/**
 * The app menu's guarded actions. Each task asks for (or first sets) the hide-app PIN itself;
 * request runs it while the screen that asked is still there.
 */
public enum SecurityAction {
    HIDE_APP,
    LOCK_APP;

    public final void request(Activity activity, Runnable task) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        task.run();
    }
}

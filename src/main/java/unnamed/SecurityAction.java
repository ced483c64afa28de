/*
 * Two guarded menu actions. isRestricted ties them to premium status, and request runs the
 * caller's task on the spot.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * The app menu's guarded actions. Each task asks for (or first sets) the hide-app PIN itself;
 * request runs it while the screen that asked is still there.
 */
public enum SecurityAction {
    HIDE_APP,
    LOCK_APP;

    /** The action is a Pro feature this user has not bought (its menu row shows the PRO badge). */
    public final boolean isRestricted(Context context) {
        return !AdPolicy.isPremiumUser(context);
    }

    public final void request(Activity activity, Runnable task) {
        // A finishing or destroyed activity drops the task silently, so it never shows UI on a
        // dead screen.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        task.run();
    }
}

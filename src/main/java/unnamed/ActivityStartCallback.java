/*
 * Holds only the home activity, for the start-up step to act on.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

/** The home activity's start-up step (TaggedTaskRunnable kind 2): its background start task, run once. */
public final class ActivityStartCallback {
    public final MainActivity activity;

    public ActivityStartCallback(MainActivity activity) {
        this.activity = activity;
    }
}

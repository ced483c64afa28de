/*
 * A single reference to the home activity, passed around as one object.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

/** The home activity a task acts on. */
public final class ActivityHolder {
    public final MainActivity activity;

    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}

/*
 * Shows a long toast saying the wallpaper cannot be changed, from a task posted to run later on
 * the main thread.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.themestime.mac.ui.launcher.R;

/** Kind 1, on the main thread: the device does not let apps change the wallpaper; a toast says so. */
public final class ActivityUiTask implements Runnable {
    public final Activity activity;
    public final byte kind;

    public ActivityUiTask(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The task may run after the activity has begun closing or is already gone; the toast is
        // then skipped.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            Toast.makeText(activity, R.string.wallpaper_not_supported, Toast.LENGTH_LONG).show();
        }
    }
}

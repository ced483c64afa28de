/*
 * Main-thread follow-up to a background job. It reports success or failure with a toast and, on
 * success, closes the screen with RESULT_OK.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.themestime.mac.ui.launcher.R;

/**
 * A screen's answer on the main thread once a background job is done. Kind 10: the wallpapers
 * screen after the launcher's own wallpaper was written back (TaskDispatcher 28); it says whether
 * that worked and, when it did, closes so the home screen shows the wallpaper.
 */
public final class ActivityBooleanTask implements Runnable {
    public final byte kind;
    public final Activity activity;
    public final boolean value;

    public ActivityBooleanTask(byte kind, Activity activity, boolean value) {
        this.kind = kind;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        // Posted from another thread, so the activity may already be gone; a dead screen gets no
        // toast.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The toast appears in both outcomes, and only its text depends on value.
        Toast.makeText(activity, this.value ? R.string.wallpaper_applied : R.string.unable_to_set_wallpaper, Toast.LENGTH_SHORT).show();
        if (this.value) {
            // Only a success hands RESULT_OK to the caller and closes. A failure leaves the screen
            // open so the user can try again.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}

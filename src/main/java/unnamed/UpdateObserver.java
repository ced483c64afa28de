/*
 * Receives an install status and asks MainActivity to show its restart snackbar, but only for a
 * finished download.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

/** Told the state of the app's update: a downloaded update (install status 11) offers a restart. */
public final class UpdateObserver {
    public static final int DOWNLOADED = 11;
    public final MainActivity activity;

    public UpdateObserver(MainActivity activity) {
        this.activity = activity;
    }

    public final void onSuccess(int installStatus) {
        MainActivity activity = this.activity;
        // Skipped for a finishing or destroyed activity, which has no live window for a snackbar.
        if (installStatus == DOWNLOADED && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.showUpdateSnackbar();
        }
    }
}

/*
 * Opens the launcher's app drawer when run, but only if it was built for a first launch.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * The start-up step kept until the first home page has loaded (MultiTask 10 hands it to
 * MainActivity.setFirstRunState, ViewPresenterTask 1 runs it): on the launcher's first launch the
 * start menu opens, so the new user sees the apps; on later starts nothing happens.
 */
public final class FlagRunnable implements Runnable {
    public final boolean firstLaunch;

    public FlagRunnable(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
    }

    @Override
    public final void run() {
        MainActivity activity = MainActivity.instance;
        // The static instance may be null, finishing or destroyed by the time this runs; in each
        // of those cases the drawer is not opened.
        if (this.firstLaunch && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.openAppDrawer();
        }
    }
}

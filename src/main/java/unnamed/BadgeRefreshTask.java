/*
 * Copies a saved row's notification count onto the matching app item on every home page, and
 * redraws only items whose count actually changed.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;

/** A saved row's badge count shown on the home pages that hold its app (ActionTask2 kind 7). */
public final class BadgeRefreshTask implements Runnable {
    public final MainActivity activity;
    public final DesktopItemRow row;

    public BadgeRefreshTask(MainActivity activity, DesktopItemRow row) {
        this.activity = activity;
        this.row = row;
    }

    @Override
    public final void run() {
        // Skips rows without a package, and activities that are finishing or destroyed, whose
        // pages should not be touched.
        if (row.pkg == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        for (Object page : activity.getHomeScreens()) {
            HomeScreenView screen = (HomeScreenView) page;
            // Each page is searched on its own, so an app placed on several pages gets the badge
            // on each of them.
            DesktopItem item = screen.findItemByPackage(row.pkg, true);
            if (item != null && item.notiCount != row.notiCount) {
                item.notiCount = row.notiCount;
                screen.refreshItem(item);
            }
        }
    }
}

/*
 * Handles a posted notification by raising the unread count of its app, first in the database and
 * then on the home pages. run returns early unless the notification is marked modified, can be
 * cleared and names a package. The count update runs synchronously on the calling thread through
 * Room's blocking helper, and the page update is then posted to the activity's UI thread.
 */
package unnamed;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.Notification;

/**
 * Kind 0: a notification was posted. A new one (not a repeat of the last within a second) that
 * can be cleared counts as unread for its app: the badge count of the app's home items goes up by
 * one and the pages redraw their badges (PreparationTask clears it again).
 */
public final class NotificationTask3 implements Runnable {
    public final byte kind;
    public final MainActivity activity;
    public final Notification notification;
    public final boolean modified;

    public NotificationTask3(byte kind, MainActivity activity, Notification notification, boolean modified) {
        this.kind = kind;
        this.activity = activity;
        this.notification = notification;
        this.modified = modified;
    }

    @Override
    public final void run() {
        String pkg = this.notification.pack;
        if (!this.modified || !this.notification.isClearable || pkg == null) {
            return;
        }
        DBUtil.performBlocking(FileExplorerApp.getDatabase(), false, true, connection -> {
            // The increment happens inside the statement itself and applies to every item row with
            // this package.
            SQLiteStatement statement = connection.prepare("UPDATE ViewItemTable SET noti_count = noti_count + 1 WHERE pkg = ?");
            try {
                statement.bindText(1, pkg);
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        });
        MainActivity activity = this.activity;
        activity.runOnUiThread(() -> {
            // The activity may be gone by the time the posted block runs, and its pages are then
            // left alone.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            for (Object page : activity.getHomeScreens()) {
                HomeScreenView screen = (HomeScreenView) page;
                DesktopItem item = screen.findItemByPackage(pkg, true);
                if (item != null) {
                    // The in-memory item is raised separately so it matches the database without a
                    // reload.
                    item.notiCount++;
                    screen.refreshItem(item);
                }
            }
        });
    }
}

package unnamed;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;

/**
 * The app's unread count is cleared once it has been opened (launched) or its notifications were
 * cleared: the badge count of its home items goes to 0 and the pages redraw their badges.
 */
public final class PreparationTask implements Runnable {
    public final MainActivity activity;
    public final String name;
    public final String pkg;
    public final boolean launched;

    public PreparationTask(MainActivity activity, String name, String pkg, boolean launched) {
        this.activity = activity;
        this.name = name;
        this.pkg = pkg;
        this.launched = launched;
    }

    @Override
    public final void run() {
        if (this.pkg == null) {
            return;
        }
        DBUtil.performBlocking(FileExplorerApp.getDatabase(), false, true, connection -> {
            SQLiteStatement statement = connection.prepare("UPDATE ViewItemTable SET noti_count = 0 WHERE pkg = ?");
            try {
                statement.bindText(1, this.pkg);
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        });
        MainActivity activity = this.activity;
        activity.runOnUiThread(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            for (Object page : activity.getHomeScreens()) {
                HomeScreenView screen = (HomeScreenView) page;
                DesktopItem item = screen.findItemByPackage(this.pkg, true);
                if (item != null && item.notiCount != 0) {
                    item.notiCount = 0;
                    screen.refreshItem(item);
                }
            }
        });
    }
}

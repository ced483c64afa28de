/*
 * Rewrites a watch face widget's stored face in the desktop table, blocking the calling thread. It
 * then asks the main thread to reload the home pages if the activity is still alive.
 */
package unnamed;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;

/**
 * A watch face widget given another face: its stored instance is replaced (and, with a known
 * aspect ratio, its width follows the height), then the home pages are loaded again.
 */
public final class WatchFaceUpdateTask implements Runnable {
    public final MainActivity activity;
    public final int widgetId;
    public final float aspectRatio;
    public final String watchFace;

    public WatchFaceUpdateTask(MainActivity activity, int widgetId, float aspectRatio, String watchFace) {
        this.activity = activity;
        this.widgetId = widgetId;
        this.aspectRatio = aspectRatio;
        this.watchFace = watchFace;
    }

    @Override
    public final void run() {
        DBUtil.performBlocking(FileExplorerApp.getDatabase(), false, true, connection -> {
            // Two statements: with a positive ratio, the width is recomputed from the stored
            // height in the same update; otherwise only the face changes.
            SQLiteStatement statement = connection.prepare(this.aspectRatio > 0f
                    ? "UPDATE ViewItemTable SET url = ?, widgetWidthDp = CAST(ROUND(widgetHeightDp * ?) AS INTEGER) WHERE widgetId = ?"
                    : "UPDATE ViewItemTable SET url = ? WHERE widgetId = ?");
            try {
                statement.bindText(1, this.watchFace);
                // Bind positions follow the chosen statement, so widgetId is parameter 3 or 2.
                // Example: a height of 200dp with ratio 0.75 gives a width of 150dp.
                if (this.aspectRatio > 0f) {
                    statement.bindDouble(2, this.aspectRatio);
                    statement.bindLong(3, this.widgetId);
                } else {
                    statement.bindLong(2, this.widgetId);
                }
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        });
        MainActivity activity = this.activity;
        // The refresh is skipped if the activity finished while the update ran.
        activity.runOnUiThread(() -> {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.refreshHomeScreens();
            }
        });
    }
}

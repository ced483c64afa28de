/*
 * Background job that rewrites one widget row's page and position in a single UPDATE, then posts
 * the follow-up. The row is matched by widget id, package, user flag and the page it is leaving,
 * so a row that is already on another page is left alone. Only the coordinate pair for the current
 * orientation is written; the other orientation's stored position is kept.
 */
package unnamed;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.calroro.maclauncher.FileExplorerApp;

/**
 * Moves a floating widget's ViewItemTable row from page fromPage to page toPage at pixel (x, y):
 * the row is found by its widget id, package and user flag on the old page; the position goes to
 * xP/yP in portrait, xL/yL in landscape. Runs in the background, then posts callback to the UI.
 */
public final class WidgetMoveTask implements Runnable {
    public final boolean currentUser;
    public final String pkg;
    public final int widgetId;
    public final int toPage;
    public final boolean portrait;
    public final int fromPage;
    public final int x;
    public final int y;
    public final Runnable callback;

    public WidgetMoveTask(boolean currentUser, String pkg, int widgetId, int toPage, boolean portrait, int fromPage, int x, int y, Runnable callback) {
        this.currentUser = currentUser;
        this.pkg = pkg;
        this.widgetId = widgetId;
        this.toPage = toPage;
        this.portrait = portrait;
        this.fromPage = fromPage;
        this.x = x;
        this.y = y;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The two fixed statements differ only in their coordinate columns. The bind order below
        // must match their seven placeholders.
        String sql = portrait
                ? "UPDATE ViewItemTable SET pageNo = ?, xP = ?, yP = ? WHERE widgetId = ? AND pkg = ? AND isCurrentUser = ? AND pageNo = ?"
                : "UPDATE ViewItemTable SET pageNo = ?, xL = ?, yL = ? WHERE widgetId = ? AND pkg = ? AND isCurrentUser = ? AND pageNo = ?";
        // Blocks the calling thread until the statement has run.
        DBUtil.performBlocking(FileExplorerApp.getDatabase(), false, true, connection -> {
            SQLiteStatement statement = ((SQLiteConnection) connection).prepare(sql);
            try {
                statement.bindLong(1, toPage);
                statement.bindLong(2, x);
                statement.bindLong(3, y);
                statement.bindLong(4, widgetId);
                // A null package binds SQL NULL, which "= ?" never matches, so the update then
                // changes no row.
                if (pkg == null) statement.bindNull(5); else statement.bindText(5, pkg);
                // The user flag is stored as 1 or 0.
                statement.bindLong(6, currentUser ? 1 : 0);
                statement.bindLong(7, fromPage);
                statement.step();
            } finally {
                // The statement is closed even when binding or stepping throws.
                statement.close();
            }
            return null;
        });
        // Posted only after the update returns. If the update throws, control never reaches this
        // line and no callback runs.
        if (callback != null) TaskExecutor.post(callback);
    }
}

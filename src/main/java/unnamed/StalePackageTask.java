/*
 * Runnable that deletes a package's rows for one user flag from the task-bar table through Room's
 * blocking helper.
 */
package unnamed;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.calroro.maclauncher.FileExplorerApp;

/** Kind 0: an app that is no longer installed leaves the task bar: its rows for that user are deleted. */
public final class StalePackageTask implements Runnable {
    public final String pkg;
    public final boolean isCurrentUser;
    public final byte kind;

    public StalePackageTask(String pkg, boolean isCurrentUser, byte kind) {
        this.pkg = pkg;
        this.isCurrentUser = isCurrentUser;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Returns before touching the database when no package is given.
        if (this.pkg == null) {
            return;
        }
        try {
            DBUtil.performBlocking(FileExplorerApp.getDatabase(), false, true, connection -> {
                SQLiteStatement statement = connection.prepare("DELETE FROM TaskBarAppPackageTable WHERE Package = ? AND isCurrentUser = ?");
                try {
                    statement.bindText(1, this.pkg);
                    // The flag is stored as 1 or 0, so only rows with the same user flag are
                    // deleted.
                    statement.bindLong(2, this.isCurrentUser ? 1L : 0L);
                    statement.step();
                } finally {
                    // Closed in finally, so the statement is released even when binding or
                    // stepping throws.
                    statement.close();
                }
                return null;
            });
        } catch (Exception e) {
            // Failures are logged and not rethrown, so the caller never sees them.
            Log2.logWarning("StalePackageTask", e);
        }
    }
}

/*
 * After construction, page, item, replaced and placed must be assigned before run, which
 * dereferences all of them except replaced. run does blocking database work, so it belongs off the
 * main thread. Its result crosses back through runOnUiThread: success runs placed, and failure
 * removes the item from page and calls noRemove.complete(false).
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.home.HomeScreenView;

/**
 * The save of an item taken out of a folder onto the page (DesktopDropHelper), off the main
 * thread: its row (id rowId) leaves the folder for the page's cell, in the orientation's
 * coordinates, and the saved placeholder it took loses its row. Then on the main thread placed
 * runs; when the save failed the item leaves the page again and noRemove puts it back in the
 * folder.
 */
public final class DropFinishCallback implements Runnable {
    public final long rowId;
    public final FallbackCallback noRemove;
    public final Activity host;
    public HomeScreenView page;
    public DesktopItem item;
    public DesktopItem replaced;
    public Runnable placed;

    public DropFinishCallback(long rowId, FallbackCallback noRemove, Activity host) {
        this.rowId = rowId;
        this.noRemove = noRemove;
        this.host = host;
    }

    @Override
    public final void run() {
        // Anything not reported as landscape, including an undefined orientation, writes the
        // portrait columns xP and yP.
        boolean portrait = host.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        String sql = portrait
                ? "UPDATE ViewItemTable SET parentFolder = ?, pageNo = ?, xP = ?, yP = ? WHERE id = ?"
                : "UPDATE ViewItemTable SET parentFolder = ?, pageNo = ?, xL = ?, yL = ? WHERE id = ?";
        boolean saved = true;
        try {
            // The call waits for the update to finish; the statement is closed in finally even
            // when step throws.
            DBUtil.performBlocking(FileExplorerApp.getDatabase(), false, true, connection -> {
                SQLiteStatement statement = ((SQLiteConnection) connection).prepare(sql);
                try {
                    // Bound in order: the parent folder value, page number, cell column, cell row
                    // and id. For example, a drop at column 2, row 3 of page 1 stores pageNo 1, x
                    // 2 and y 3.
                    statement.bindText(1, "Desktop");
                    statement.bindLong(2, page.getPage());
                    statement.bindLong(3, item.cell.col);
                    statement.bindLong(4, item.cell.row);
                    statement.bindLong(5, rowId);
                    statement.step();
                } finally {
                    statement.close();
                }
                return null;
            });
            // A negative id marks a placeholder that was never saved, so there is no row to
            // delete; the id is narrowed to int for the DAO.
            if (replaced != null && replaced.id >= 0) {
                FileExplorerApp.getDatabase().getViewItemDao().deleteById((int) replaced.id);
            }
        } catch (Exception e) {
            Log2.error("HomeFolderView", e);
            saved = false;
        }
        // Copied into a final local so the lambda can capture it.
        final boolean done = saved;
        host.runOnUiThread(() -> {
            if (done) {
                placed.run();
            } else {
                page.removeItem(item);
                noRemove.complete(false);
            }
        });
    }
}

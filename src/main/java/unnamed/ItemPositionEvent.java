/*
 * run blocks its thread on the database, handing the spans and the row id to a kind 0
 * ViewItemPositionUpdate.
 */
package unnamed;

import androidx.room.util.DBUtil;

import com.calroro.maclauncher.FileExplorerApp;

/** Background save of a home item's span (spanX, spanY) to its ViewItemTable row. */
public final class ItemPositionEvent implements Runnable {

    public final int colSpan;
    public final int rowSpan;
    public final long id;

    public ItemPositionEvent(int colSpan, int rowSpan, long id) {
        this.colSpan = colSpan;
        this.rowSpan = rowSpan;
        this.id = id;
    }

    @Override
    public final void run() {
        // false and true are performBlocking's read-only and in-transaction flags, so the update
        // runs as a write inside a transaction.
        DBUtil.performBlocking(FileExplorerApp.getDatabase(), false, true,
                new ViewItemPositionUpdate((byte) 0, colSpan, rowSpan, id));
    }
}

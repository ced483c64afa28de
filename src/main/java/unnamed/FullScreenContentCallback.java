/*
 * Writes desktop item places to the Room database through TaskRunner. saveItems turns each saved
 * item into one or two ViewItemPositionUpdate operations and runs them one by one. moveItem first
 * updates the item's page and cell in memory, then queues a raw page update and any replaced
 * placeholder's delete, then reuses saveItems for the new place. persistItem finds the hosting
 * activity from a view and saves a single item.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.calroro.maclauncher.FileExplorerApp;

import desktop.Entity.ViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Saving a home page's layout to ViewItemTable in the background. A grid item's place is its cell
 * (xP = column, yP = row, spanX/spanY), a widget's its pixel origin; the landscape columns (xL/yL)
 * take the place in landscape. Items without a row (id below 0) are not saved.
 */
public final class FullScreenContentCallback {

    /** The Activity behind view's context, or null. */
    public static Activity getActivity(View view) {
        // Walks down the base contexts until an Activity appears; reaching a context that is not a
        // ContextWrapper ends the walk with null.
        for (Context c = view.getContext(); c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext())
            if (c instanceof Activity) return (Activity) c;
        return null;
    }

    /** Whether the two rectangles share any area. */
    public static boolean intersects(Rect a, Rect b) {
        // Uses strict comparisons, so rectangles that only touch at an edge, such as one whose
        // right is 100 beside one whose left is 100, do not intersect.
        return a.left < b.right && b.left < a.right && a.top < b.bottom && b.top < a.bottom;
    }

    /** Saves the place of items (and, for grid items, their span) on page. */
    public static void saveItems(Activity activity, List<DesktopItem> items, GridMetrics grid, int page) {
        // Any orientation other than landscape, including undefined, counts as portrait.
        boolean portrait = activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        final ArrayList<ViewItemPositionUpdate> updates = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            DesktopItem item = items.get(i);
            if (item.id < 0) continue;
            // Mode is 2 in portrait and 1 otherwise; ViewItemPositionUpdate decides which columns
            // each mode writes.
            byte mode = portrait ? (byte) 2 : (byte) 1;
            // Special types are saved by pixel origin and get no span update.
            if (HashHelper.isSpecialType(item.type)) {
                updates.add(new ViewItemPositionUpdate(mode, item.pixelX, item.pixelY, item.id));
            } else {
                updates.add(new ViewItemPositionUpdate(mode, item.cell.col, item.cell.row, item.id));
                // Mode 0 carries the span, so each grid item yields two updates; three grid items
                // give six.
                updates.add(new ViewItemPositionUpdate((byte) 0, item.cell.colSpan, item.cell.rowSpan, item.id));
            }
        }
        // When there is nothing to write, no task is queued.
        if (updates.isEmpty()) return;
        TaskRunner.execute(() -> {
            // Runs the updates one at a time in list order, each as its own blocking write.
            for (int i = 0; i < updates.size(); i++)
                DBUtil.performBlocking(FileExplorerApp.getDatabase(), false, true, updates.get(i));
        });
    }

    /**
     * Saves an item moved from page fromPage to toPage at toCell. A placeholder it took on the
     * target page loses its row; the placeholder left behind on the source page is only in the
     * page's list (unsaved placeholders fill free cells again when the page loads).
     */
    public static void moveItem(Activity activity, DesktopItem item, int toPage, CellRect toCell, GridMetrics toGrid,
                                DesktopItem replaced, int fromPage, CellRect fromCell, GridMetrics fromGrid, DesktopItem placeholder) {
        // The item's page and cell change in memory first, so the saveItems call below reads the
        // new place.
        item.page = toPage;
        // Keeps the old span; only the position comes from toCell.
        if (!HashHelper.isSpecialType(item.type)) item.cell = toCell.withSpan(item.cell.colSpan, item.cell.rowSpan);
        final long id = item.id;
        // Built on the calling thread, before the task runs, and only from a placeholder that has
        // a row.
        final ViewItem replacedRow = replaced != null && replaced.id >= 0 ? replaced.toViewItem() : null;
        // An item without a row gets no page update, and in that case the replaced placeholder's
        // row is not deleted either.
        if (id >= 0) {
            TaskRunner.execute(() -> {
                DBUtil.performBlocking(FileExplorerApp.getDatabase(), false, true, connection -> {
                    // The statement is closed in finally, even when step throws.
                    SQLiteStatement statement = ((SQLiteConnection) connection).prepare("UPDATE ViewItemTable SET pageNo = ? WHERE id = ?");
                    try {
                        statement.bindLong(1, toPage);
                        statement.bindLong(2, id);
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    return null;
                });
                // Runs after the page update within the same queued task, once that update's block
                // has returned.
                if (replacedRow != null) FileExplorerApp.getDatabase().getViewItemDao().deleteItem(replacedRow);
            });
        }
        ArrayList<DesktopItem> one = new ArrayList<>(1);
        one.add(item);
        // Writes the cell or pixel origin through the common path, which again skips an item whose
        // id is below 0.
        saveItems(activity, one, toGrid, toPage);
    }

    /** Saves one item of the page. */
    public static void persistItem(View page, DesktopItem item) {
        Activity activity = getActivity(page);
        // A page that is not hosted in an activity is not saved.
        if (activity == null) return;
        ArrayList<DesktopItem> one = new ArrayList<>(1);
        one.add(item);
        // No grid is passed, and the item's own page is used.
        saveItems(activity, one, null, item.page);
    }
}

/*
 * Runs off the UI thread. It queries one page's Desktop and Widgets rows, converts each into a
 * DesktopItem and collects them in id order. When the query finds nothing and the grid size is
 * known, it creates and stores an empty slot per cell before answering. The list is fully built on
 * the worker and only then handed over through runOnUiThread, so the callback never sees a partly
 * filled list. readRow maps each row by column name and throws if a column is absent.
 */
package unnamed;

import android.app.Activity;
import android.database.Cursor;

import com.calroro.maclauncher.FileExplorerApp;

import desktop.Entity.ViewItem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Reads one home page's items (its Desktop icons and its widgets) from ViewItemTable and hands
 * them, as DesktopItems in row order, to the callback on the UI thread. Spans are clamped to the
 * page's grid once it is measured.
 */
public final class PageLoader implements Runnable {

    public final Activity activity;
    public final GridMetrics grid;
    public final int page;
    public final Consumer<List<DesktopItem>> callback;

    public PageLoader(Activity activity, GridMetrics grid, int page, Consumer<List<DesktopItem>> callback) {
        this.activity = activity;
        this.grid = grid;
        this.page = page;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ArrayList<DesktopItem> items = new ArrayList<>();
        // The page number and both folder names are bound as arguments. ORDER BY id keeps the
        // items in the order they were stored.
        Cursor cursor = FileExplorerApp.getDatabase().query(
                "SELECT * FROM ViewItemTable WHERE pageNo = ? AND (parentFolder = ? OR parentFolder = ?) ORDER BY id",
                new Object[]{page, "Desktop", "Widgets"});
        try {
            while (cursor.moveToNext()) {
                DesktopItem item = DesktopItem.fromViewItem(readRow(cursor));
                // Rows of the Widgets folder are floating widgets whatever their type.
                if ("Widgets".equals(item.component)) item.type = 8;
                // Clamping waits until the grid is measured: with 0 columns or rows the stored
                // spans are kept. Types that HashHelper.isSpecialType accepts are never clamped.
                if (!HashHelper.isSpecialType(item.type) && grid.columns > 0 && grid.rows > 0) {
                    CellRect c = item.cell;
                    // Example: stored spans 4 by 2 on a grid of 3 columns and 5 rows become spans
                    // 3 by 2.
                    item.cell = c.withSpan(Math.min(c.colSpan, grid.columns), Math.min(c.rowSpan, grid.rows));
                }
                items.add(item);
            }
        } finally {
            // Closed in finally, so a failing conversion does not leave the cursor open.
            cursor.close();
        }
        // A page with no rows yet (a fresh install, a new page) is laid out once: an empty slot
        // (AppEmpty) in every cell, saved with its id, which new icons and folders take over.
        if (items.isEmpty() && grid.columns > 0 && grid.rows > 0) {
            // Rows outer, columns inner, so slots are stored row by row. A grid of 4 columns and 5
            // rows stores 20 slots, with xP 0 to 3 and yP 0 to 4.
            for (int row = 0; row < grid.rows; row++) {
                for (int col = 0; col < grid.columns; col++) {
                    ViewItem slot = new ViewItem(null, "AppEmpty", null, null, page);
                    DesktopItemRow stored = LauncherItemUtils.toDbItem("Desktop", slot);
                    stored.pageNo = page;
                    stored.xP = col;
                    stored.yP = row;
                    // The id the DAO returns is put on the slot before conversion, so the
                    // DesktopItem carries the stored row's id.
                    slot.mID = FileExplorerApp.getDatabase().getViewItemDao().add(stored);
                    // The position is set on the slot as well as on the stored row, because
                    // fromViewItem reads the slot, not the row.
                    slot.xP = col;
                    slot.yP = row;
                    items.add(DesktopItem.fromViewItem(slot));
                }
            }
        }
        // items is not touched again on this thread, so it can be handed to the UI thread as it
        // is.
        activity.runOnUiThread(() -> callback.accept(items));
    }

    /** A ViewItemTable row as a ViewItem. */
    public static ViewItem readRow(Cursor c) {
        ViewItem v = new ViewItem();
        v.mID = c.getLong(c.getColumnIndexOrThrow("id"));
        v.userId = c.getString(c.getColumnIndexOrThrow("userId"));
        v.xP = c.getInt(c.getColumnIndexOrThrow("xP"));
        v.yP = c.getInt(c.getColumnIndexOrThrow("yP"));
        v.xL = c.getInt(c.getColumnIndexOrThrow("xL"));
        v.yL = c.getInt(c.getColumnIndexOrThrow("yL"));
        v.label = c.getString(c.getColumnIndexOrThrow("label"));
        // Boolean columns are stored as integers, and any nonzero value reads as true.
        v.isSet = c.getInt(c.getColumnIndexOrThrow("isSet")) != 0;
        v.type = c.getString(c.getColumnIndexOrThrow("type"));
        v.pkg = c.getString(c.getColumnIndexOrThrow("pkg"));
        v.widgetId = c.getInt(c.getColumnIndexOrThrow("widgetId"));
        v.useMask = c.getInt(c.getColumnIndexOrThrow("useMask")) != 0;
        v.parentFolder = c.getString(c.getColumnIndexOrThrow("parentFolder"));
        v.resIdName = c.getString(c.getColumnIndexOrThrow("resIdName"));
        v.url = c.getString(c.getColumnIndexOrThrow("url"));
        v.useTheme = c.getInt(c.getColumnIndexOrThrow("useTheme")) != 0;
        v.themePackage = c.getString(c.getColumnIndexOrThrow("themePackage"));
        v.themeResIdName = c.getString(c.getColumnIndexOrThrow("themeResIdName"));
        v.time = c.getString(c.getColumnIndexOrThrow("time"));
        v.noti_count = c.getInt(c.getColumnIndexOrThrow("noti_count"));
        v.folderIconIndex = c.getInt(c.getColumnIndexOrThrow("folderIconIndex"));
        v.isHidden = c.getInt(c.getColumnIndexOrThrow("isHidden")) != 0;
        v.isLocked = c.getInt(c.getColumnIndexOrThrow("isLocked")) != 0;
        v.isSystemWidget = c.getInt(c.getColumnIndexOrThrow("isSystemWidget")) != 0;
        v.infoName = c.getString(c.getColumnIndexOrThrow("infoName"));
        v.notiColor = c.getInt(c.getColumnIndexOrThrow("notiColor"));
        v.isCurrentUser = c.getInt(c.getColumnIndexOrThrow("isCurrentUser")) != 0;
        v.color = c.getString(c.getColumnIndexOrThrow("color"));
        v.colorPos = c.getInt(c.getColumnIndexOrThrow("colorPos"));
        v.spanX = c.getInt(c.getColumnIndexOrThrow("spanX"));
        v.spanY = c.getInt(c.getColumnIndexOrThrow("spanY"));
        v.widgetWidthDp = c.getInt(c.getColumnIndexOrThrow("widgetWidthDp"));
        v.widgetHeightDp = c.getInt(c.getColumnIndexOrThrow("widgetHeightDp"));
        v.pageNo = c.getInt(c.getColumnIndexOrThrow("pageNo"));
        v.rename = c.getString(c.getColumnIndexOrThrow("rename"));
        v.isResizeEnabled = c.getInt(c.getColumnIndexOrThrow("isResizeEnabled")) != 0;
        return v;
    }
}

/*
 * Removes the home screen's current page once it is confirmed. A background thread deletes that
 * page's rows and renumbers the later pages inside one database transaction. The UI thread then
 * lowers the stored and live page counts and rebuilds every page from the removed index on. The
 * page count and the current index are read on the calling thread before the worker starts, so
 * both steps work on the same numbers.
 */
package unnamed;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;

/**
 * HomeContextMenu's page removal, once confirmed (kind 8): the current page's items leave the
 * desktop table, the pages after it move up by one, the page count drops and the moved pages are
 * reset and laid out again (as WallpaperPickerCallback does for ContextMenuClickListener).
 */
public final class ConfirmCallback implements PageManager {
    public final HomeContextMenu menu;
    public final byte kind;

    public ConfirmCallback(HomeContextMenu menu, byte kind) {
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public final void deletePage() {
        MainActivity activity = menu.activity;
        int count = AdPolicy.getPageCount(activity);
        int page = activity.viewPager.getCurrentItem();
        // A lone page is never removed, so at least one page always remains.
        if (count <= 1) {
            return;
        }
        new Thread(() -> {
            // The flags ask for a writable connection inside a transaction, so the delete and the
            // shift below succeed or fail together.
            DBUtil.performBlocking(FileExplorerApp.getDatabase(), false, true, connection -> {
                SQLiteStatement delete = connection.prepare("DELETE FROM ViewItemTable WHERE pageNo = ?");
                try {
                    delete.bindLong(1, page);
                    delete.step();
                } finally {
                    delete.close();
                }
                // This runs after the delete so shifted rows never land on the page being emptied.
                // For example, removing page 1 of 4 turns pages 2 and 3 into 1 and 2.
                SQLiteStatement shift = connection.prepare("UPDATE ViewItemTable SET pageNo = pageNo - 1 WHERE pageNo > ?");
                try {
                    shift.bindLong(1, page);
                    shift.step();
                } finally {
                    shift.close();
                }
                return null;
            });
            activity.runOnUiThread(() -> {
                int newCount = count - 1;
                AdPolicy.savePageCount(activity, newCount);
                activity.pageCount = newCount;
                // Only pages from the removed index up to the new last index are reset. With 4
                // pages and page 1 removed, i takes 1 and then 2, while page 0 keeps its views.
                for (int i = page; i < newCount; i++) {
                    HomeContextMenu.resetDesktopPage(activity, i, i);
                }
                activity.notifyAdapters();
            });
        }).start();
    }
}

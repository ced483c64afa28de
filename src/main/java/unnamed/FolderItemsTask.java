/*
 * Queries a page's folder rows on whichever thread runs it, converts each row to a ViewItem and
 * posts the list to the opener on the activity's UI thread.
 */
package unnamed;

import android.app.Activity;

import com.calroro.maclauncher.FileExplorerApp;

import desktop.Entity.ViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the members of a folder on a desktop page (the rows whose parent folder is the folder's
 * label) and hands them as ViewItems to the opener on the main thread.
 */
public final class FolderItemsTask implements Runnable {
    public final int pageNo;
    public final AppOpener opener;
    public final Activity activity;
    public final String folder;

    public FolderItemsTask(int pageNo, AppOpener opener, Activity activity, String folder) {
        this.pageNo = pageNo;
        this.opener = opener;
        this.activity = activity;
        this.folder = folder;
    }

    @Override
    public final void run() {
        List<DesktopItemRow> rows = FileExplorerApp.getDatabase().getViewItemDao().findInFolder(this.pageNo, this.folder);
        // Sized to the row count; an empty folder still sends an empty list to the opener.
        ArrayList<ViewItem> items = new ArrayList<>(rows.size());
        for (int i = 0; i < rows.size(); i++) {
            items.add(LauncherItemUtils.toViewItem(rows.get(i)));
        }
        // The list is built in full before it is posted, so the opener never sees it half-filled.
        LauncherItemUtils.runOnUiThread(this.activity, () -> this.opener.showFolderPopup(items));
    }
}

/*
 * Follows a folder's creation: the event's page is read, one row per app is built and inserted in
 * a single DAO call on a new thread, and the folder's icon refresh and the listener's notice are
 * then posted to the UI thread.
 */
package unnamed;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.AppDetail;

import java.util.ArrayList;

import desktop.Entity.ViewItem;

/**
 * Fills a folder MainActivity.createAppFolder just made: once the folder is on its page, each app
 * is saved as an icon inside it (off the main thread), the folder's icon is drawn again and the
 * caller is told.
 */
public final class FolderFillCallback implements ItemCallback {
    public final MainActivity activity;
    public final ArrayList<AppDetail> apps;
    public final String folderName;
    public final CompletionListener listener;

    public FolderFillCallback(MainActivity activity, ArrayList<AppDetail> apps, String folderName, CompletionListener listener) {
        this.activity = activity;
        this.apps = apps;
        this.folderName = folderName;
        this.listener = listener;
    }

    @Override
    public final void handleEvent(ItemEvent event) {
        // Read on the calling thread before the worker starts.
        final int page = event.page;
        new Thread(() -> {
            ArrayList<DesktopItemRow> rows = new ArrayList<>();
            for (AppDetail app : apps) {
                // Each app becomes an "AppIcon" item on the folder's page, with its user, names,
                // component and flags copied over.
                ViewItem item = new ViewItem(app.userId, app.label, app.rename, "AppIcon", app.pkg, app.activityInfoName, app.isHidden, app.isLocked, 0, app.isCurrentUser, page);
                // The folder's name is passed with the item to build the row.
                DesktopItemRow row = LauncherItemUtils.toDbItem(folderName, item);
                // Set again after conversion, so every row carries the event's page.
                row.pageNo = page;
                rows.add(row);
            }
            // One insert for all rows; with an empty app list nothing is inserted, but the refresh
            // and the listener still run.
            FileExplorerApp.getDatabase().getViewItemDao().insert(rows.toArray(new DesktopItemRow[0]));
            LauncherItemUtils.runOnUiThread(activity, () -> {
                HomeScreenView home = activity.homeScreen;
                // The home view may be gone by then; the refresh is skipped, but the listener is
                // still told.
                if (home != null) {
                    home.refreshFolderIcon(folderName);
                }
                if (listener != null) {
                    listener.onComplete();
                }
            });
        }).start();
    }

    /**
     * Nothing to forward: this callback wraps no other callback.
     */
    @Override
    public final void dismiss() {
    }
}

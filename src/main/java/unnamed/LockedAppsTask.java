/*
 * In run(), reads the folder's rows from the database, converts them to ViewItems and posts the
 * list to the opener's showFolderPopup on the UI thread. Only AppIcon rows are checked for
 * availability; rows of other types are always kept.
 */
package unnamed;

import android.app.Activity;

import com.calroro.maclauncher.FileExplorerApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the apps of the desktop's Locked Apps folder (kind 0) or Hidden Apps folder (kind 1): the
 * rows saved inside it, on every page, as ViewItems, handed to the opener on the main thread.
 * Apps that are no longer installed are left out of what is shown.
 */
public final class LockedAppsTask implements Runnable {
    public final Activity activity;
    public final AppOpener opener;
    public final byte kind;

    public LockedAppsTask(Activity activity, AppOpener opener, byte kind) {
        this.activity = activity;
        this.opener = opener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any kind other than 0 selects the Hidden Apps folder.
        String folder = this.kind == 0 ? "Locked Apps" : "Hidden Apps";
        List<DesktopItemRow> rows = FileExplorerApp.getDatabase().getViewItemDao().getFolderItems(folder);
        // Sized for every row; skipped apps only leave the list shorter.
        ArrayList items = new ArrayList(rows.size());
        for (int i = 0; i < rows.size(); i++) {
            DesktopItemRow row = rows.get(i);
            if ("AppIcon".equals(row.type) && !LauncherItemUtils.isUserAppAvailable(this.activity, row)) {
                continue;
            }
            items.add(LauncherItemUtils.toViewItem(row));
        }
        LauncherItemUtils.runOnUiThread(this.activity, () -> this.opener.showFolderPopup(items));
    }
}

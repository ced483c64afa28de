/*
 * Reads a folder's items for one page on a new plain thread, then hands them to the host on the
 * activity's UI thread.
 */
package unnamed;

import android.app.Activity;

import com.calroro.maclauncher.FileExplorerApp;

import java.util.ArrayList;

/**
 * "Add apps" of a home folder (WidgetUtils.showFolderDialog where its menu names it): the apps the
 * folder holds on its page are read off the main thread and handed to host on the main thread,
 * which opens the app picker for more while the folder has room (ServiceRequest.launchAppsList).
 */
public final class FolderAppsDialog {

    public static void show(final Activity activity, final String folder, final int page, final DesktopHost host) {
        new Thread(() -> {
            // The DAO result is copied into a new ArrayList before it passes to the main thread.
            final ArrayList<DesktopItemRow> apps = new ArrayList<>(FileExplorerApp.getDatabase().getViewItemDao().findInFolder(page, folder));
            LauncherItemUtils.runOnUiThread(activity, () -> host.launchAppsList(apps));
        }).start();
    }
}

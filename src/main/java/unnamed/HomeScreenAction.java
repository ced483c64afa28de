/*
 * createFolder reads the current page on the caller's thread and runs the name lookup on a new
 * thread. It then returns to the UI thread to show a toast or create the folder.
 */
package unnamed;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;

/**
 * A home menu's action on its page. Kind 5: make a folder with the name typed in the "Create
 * folder" dialog; a name already used by a folder on this page, or the reserved name "Desktop",
 * is refused with a toast.
 */
public final class HomeScreenAction {
    public final MainActivity activity;
    public final HomeScreenView homeScreen;
    public final byte kind;

    public HomeScreenAction(MainActivity activity, HomeScreenView homeScreen, byte kind) {
        this.activity = activity;
        this.homeScreen = homeScreen;
        this.kind = kind;
    }

    public final void createFolder(final String name) {
        // Read before the thread starts, so the check uses the page shown when the name was
        // entered; with no pager it is page 0.
        final int page = this.activity.viewPager != null ? this.activity.viewPager.getCurrentItem() : 0;
        new Thread(() -> {
            boolean taken = !FileExplorerApp.getDatabase().getViewItemDao().findByLabel(name, page, "Desktop", "AppFolderIcon").isEmpty();
            LauncherItemUtils.runOnUiThread(this.activity, () -> {
                // The duplicate check comes first, so a name that is both taken and "Desktop"
                // shows the taken toast.
                if (taken) {
                    ToastUtils.makeText(this.activity, R.string.folder_name_taken, 1).show();
                } else if ("Desktop".equals(name)) {
                    ToastUtils.makeText(this.activity, R.string.folder_name_reserved, 1).show();
                } else {
                    LauncherItemUtils.createFolder(this.activity, this.homeScreen, name, null);
                }
            });
        }).start();
    }
}

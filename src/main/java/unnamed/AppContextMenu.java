/*
 * Long-press menu for an app icon: four rows are added in a fixed order, and perform maps the
 * tapped row's index to an action on the held item (launch, system details, uninstall or removal).
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;

/**
 * An app icon's long-press menu, on the page or inside a folder (inFolder; locked: the Locked Apps
 * folder's): 0 opens the app, 1 its system details, 2 asks the system to uninstall it, 3 takes the
 * icon off the page or out of the folder.
 */
public final class AppContextMenu extends HomeItemMenu {
    public final boolean inFolder;
    public final boolean locked;

    public AppContextMenu(boolean inFolder, MainActivity activity, boolean locked, HomeScreenView homeView, ItemCallback callback) {
        super(activity, homeView, callback);
        this.inFolder = inFolder;
        this.locked = locked;
        // The row order must match the indices perform switches on: open 0, info 1, uninstall 2,
        // remove 3.
        addRows(new int[]{R.string.open, R.string.app_info, R.string.uninstall, R.string.remove},
                new int[]{R.drawable.menu_open, R.drawable.menu_info, R.drawable.menu_delete, R.drawable.remove_page});
    }

    @Override
    public final void perform(int action) {
        switch (action) {
            case 0:
                activity.launchApp(item.pkg, item.infoName, item.userId, true);
                return;
            case 1: {
                // The details screen is chosen by a package: URI, and NEW_TASK lets it start as
                // its own task.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + item.pkg));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return;
            }
            case 2:
                activity.uninstallPackage(item.pkg, item.userId);
                return;
            // This branch catches 3 and any other index, so an unexpected row removes the item.
            default:
                removeItem();
        }
    }
}

/*
 * Builds an icon's long-press menu with two rows and acts on the row picked. The order of the rows
 * fixes their action numbers: rename is 0 and remove is 1. The item acted on is the one the menu's
 * listeners last set.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;

/** A file or shortcut icon's long-press menu: 0 renames it, 1 takes it off the page or out of the folder. */
public final class ShortcutMenu extends HomeItemMenu {

    public ShortcutMenu(MainActivity activity, HomeScreenView homeView) {
        this(activity, null, homeView);
    }

    public ShortcutMenu(MainActivity activity, ItemCallback callback, HomeScreenView homeView) {
        super(activity, homeView, callback);
        // The two arrays are matched by position: label i goes with icon i. The rows must stay in
        // this order for perform to choose the right action.
        addRows(new int[]{R.string.rename_dialog_title, R.string.remove}, new int[]{R.drawable.menu_rename, R.drawable.remove_page});
    }

    @Override
    public final void perform(int action) {
        // Any action other than 0 removes the item, so a third row added here would also remove
        // unless it gets its own case.
        if (action == 0) {
            new FolderRenameTask(activity, item, false).show();
        } else {
            removeItem();
        }
    }
}

/*
 * The rows are added once in the constructor. perform maps the tapped row's position to an action
 * on the inherited item field, which the click listener sets before each tap.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;

/**
 * The long-press menu of a launcher system icon (mode 0: 0 opens it, 1 takes it off the page) or of
 * a widget (mode 1: 0 takes it off the page).
 */
public final class ItemOptionsMenu extends HomeItemMenu {
    public final byte mode;

    public ItemOptionsMenu(MainActivity activity, HomeScreenView homeView, byte mode) {
        super(activity, homeView, null);
        this.mode = mode;
        if (mode == 0) {
            addRows(new int[]{R.string.open, R.string.remove}, new int[]{R.drawable.menu_open, R.drawable.remove_page});
        } else {
            addRows(new int[]{R.string.remove}, new int[]{R.drawable.remove_page});
        }
    }

    @Override
    public final void perform(int action) {
        // Every action other than mode 0's row 0 removes the item, so a widget's only row,
        // position 0, removes it too.
        if (mode == 0 && action == 0) {
            homeView.openApp(item.label);
        } else {
            removeItem();
        }
    }
}

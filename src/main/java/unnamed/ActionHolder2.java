/*
 * Keeps the market's bottom navigation and its pager in step. The four arrays are parallel, so one
 * index gives a tab's menu id, icons and title. A navigation tap finds the tapped id and turns the
 * pager. The page change that follows updates the icons, the checked item, the title and the
 * button.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calroro.maclauncher.activity.ThemesActivity;
import com.google.android.material.navigation.NavigationBarView;
import com.themestime.mac.ui.launcher.R;

/**
 * The market's tabs, by kind: 26 a bottom navigation item chosen turns the pager to its page; 3
 * (as a page listener) the page shown marks its navigation item, lights its icon, names the page
 * in the title and shows the Set default button on Themes only.
 */
public final class ActionHolder2 extends ViewPager.SimpleOnPageChangeListener implements NavigationBarView.OnItemSelectedListener {
    /**
     * Same index in all four arrays; a new tab needs an entry in each, in the same place.
     */
    public static final int[] MENU_IDS = {R.id.theme_menu, R.id.lock_screen_menu, R.id.app_menu, R.id.control_center_menu};
    public static final int[] ACTIVE_ICONS = {R.drawable.theme_active, R.drawable.lock_active, R.drawable.apps_active, R.drawable.apps_active};
    public static final int[] NORMAL_ICONS = {R.drawable.theme_normal, R.drawable.lock_normal, R.drawable.apps_normal, R.drawable.apps_normal};
    public static final int[] TITLES = {R.string.themes, R.string.lock_screens, R.string.apps, R.string.control_center};

    public final ThemesActivity activity;
    public final byte kind;

    public ActionHolder2(ThemesActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        for (int i = 0; i < MENU_IDS.length; i++) {
            if (MENU_IDS[i] == item.getItemId()) {
                activity.viewPager.setCurrentItem(i);
                return true;
            }
        }
        // An unknown id returns false, so that item is not shown as selected.
        return false;
    }

    @Override
    public final void onPageSelected(int position) {
        Menu menu = activity.menu;
        for (int i = 0; i < MENU_IDS.length; i++) {
            // Every item is reset each time, so only the current one shows its active icon.
            menu.findItem(MENU_IDS[i]).setIcon(i == position ? ACTIVE_ICONS[i] : NORMAL_ICONS[i]);
        }
        // position indexes all four arrays, so the pager must not have more pages than MENU_IDS
        // has entries.
        activity.activeMenuItem = menu.findItem(MENU_IDS[position]);
        activity.activeMenuItem.setChecked(true);
        ((TextView) activity.binding.title).setText(activity.getString(TITLES[position]));
        activity.binding.button.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }
}

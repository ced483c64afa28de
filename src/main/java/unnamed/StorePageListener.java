/*
 * Keeps the store screen's tabs, title and header button in step with the pager. On each page
 * change it marks only the matching tab, sets the title from TITLES and shows or hides the header
 * button.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calroro.maclauncher.activity.ThemesNewActivity;
import com.google.android.material.button.MaterialButton;
import com.themestime.mac.ui.launcher.R;

/**
 * Follows the store's pager (ThemesNewActivity; PageChangeListener kind 4 in the tour's listener):
 * the page shown marks its bottom tab, names the page in the title and sets the header button
 * (Set default on Themes and Fonts, More apps on Profile, hidden elsewhere).
 */
public final class StorePageListener extends ViewPager.SimpleOnPageChangeListener {
    /**
     * Indexed by pager position, so this order must match the pages, from 0 for themes to 5 for
     * the profile.
     */
    public static final int[] TITLES = {R.string.themes, R.string.wallpapers, R.string.ringtones,
            R.string.fonts, R.string.stickers, R.string.profile};

    public final ThemesNewActivity activity;

    public StorePageListener(ThemesNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        for (int i = 0; i < activity.navTabs.length; i++) {
            // Every tab is set, so the previously selected one is cleared in the same pass.
            activity.navTabs[i].setSelected(i == position);
        }
        ((TextView) activity.binding.title).setText(activity.getString(TITLES[position]));
        MaterialButton button = (MaterialButton) activity.binding.button;
        // Positions 0, 3 and 5 show the button: position 5 labels it more_apps, and positions 0
        // and 3 label it set_default.
        if (position == 0 || position == 3 || position == 5) {
            button.setVisibility(View.VISIBLE);
            button.setText(activity.getString(position == 5 ? R.string.more_apps : R.string.set_default));
        } else {
            button.setVisibility(View.GONE);
        }
    }
}

/*
 * Serves fragments to a FragmentPagerAdapter in the order added, with the same instance returned
 * for each position. With BEHAVIOR_SET_USER_VISIBLE_HINT the pages get setUserVisibleHint as they
 * come and go. Changing the list after the adapter is attached needs notifyDataSetChanged, or the
 * ViewPager throws when it finds the count changed.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The pages of a tabbed screen (the store, the market), one fragment each in the order added.
 * Pages are told when they are shown or hidden (setUserVisibleHint).
 */
public final class TabsAdapter extends FragmentPagerAdapter {
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public TabsAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    public final void addFragment(Fragment fragment) {
        // Positions follow the order of the calls.
        fragments.add(fragment);
    }

    public final Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public final Fragment getItem(int position) {
        // The same instance each time; FragmentPagerAdapter only asks for it when the
        // FragmentManager does not already hold that page.
        return fragments.get(position);
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }
}

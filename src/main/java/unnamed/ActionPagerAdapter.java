/*
 * Serves a fixed list of fragments to a ViewPager, one page per fragment, taking each tab's text
 * from that fragment's arguments.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calroro.maclauncher.activity.gesture.ChooseActionActivity;

import java.util.List;

/** The action chooser's pages (UiTaskRunner kind 10), each tab named by its page's "title" argument. */
public final class ActionPagerAdapter extends FragmentPagerAdapter {
    public final List<Fragment> fragments;

    public ActionPagerAdapter(ChooseActionActivity activity, List<Fragment> fragments) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED, and
        // the pages next to it stop at STARTED.
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public final Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // requireArguments throws if a page was added without arguments. A page whose arguments
        // lack "title" gets a null tab title.
        return this.fragments.get(position).requireArguments().getCharSequence("title");
    }
}

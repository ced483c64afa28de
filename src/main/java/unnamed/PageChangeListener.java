package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.calroro.maclauncher.activity.IntroActivity;

/**
 * Follows the tour's pager: the selected page moves the dots and switches the buttons.
 */
public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final IntroActivity activity;
    public final byte kind;

    public PageChangeListener(IntroActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onPageSelected(int position) {
        activity.updateIndicators(position);
    }
}

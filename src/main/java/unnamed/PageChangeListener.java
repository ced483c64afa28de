/*
 * Turns a pager's page selection into a screen update, in one of two modes fixed by kind at
 * construction. With kind 0 it reads the pager and the name label from viewer on each selection.
 * Any other kind passes the position to activity, which the viewer constructor leaves null.
 */
package unnamed;

import android.app.Activity;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calroro.maclauncher.activity.IntroActivity;
import com.themestime.mac.ui.launcher.R;

import java.io.File;

/**
 * Follows the tour's pager: the selected page moves the dots and switches the buttons. Kind 0 (an
 * image viewer): the selected picture's file name shows in tv_name.
 */
public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final IntroActivity activity;
    public final byte kind;
    public Activity viewer;

    public PageChangeListener(IntroActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * For the image viewer. Here activity stays null, so with a kind other than 0 a selection does
     * nothing.
     */
    public PageChangeListener(Activity viewer, byte kind) {
        this.activity = null;
        this.viewer = viewer;
        this.kind = kind;
    }

    @Override
    public final void onPageSelected(int position) {
        if (kind == 0) {
            ViewPager pager = viewer.findViewById(R.id.pager);
            ImagePagerAdapter adapter = (ImagePagerAdapter) pager.getAdapter();
            TextView nameText = viewer.findViewById(R.id.tv_name);
            // The adapter's paths list is indexed by the position the pager reports, so selecting
            // page 3 shows the last path segment of the fourth path.
            nameText.setText(new File((String) adapter.paths.get(position)).getName());
            return;
        }
        // The home pager (MainActivity's kind 1) has no tour dots to move.
        if (activity == null) return;
        activity.updateIndicators(position);
    }
}

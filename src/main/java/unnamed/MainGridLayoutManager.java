/*
 * Grid layout manager that tells MainActivity's app drawer list which way a vertical scroll ran
 * past the content.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.activity.MainActivity;

public final class MainGridLayoutManager extends GridLayoutManager {
    public final MainActivity mainActivity;

    public MainGridLayoutManager(MainActivity mainActivity, MainActivity context, int spanCount) {
        super(context, spanCount);
        this.mainActivity = mainActivity;
    }

    @Override
    public final int scrollVerticallyBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(delta, recycler, state);
        // Any part of delta the grid could not consume is overscroll. A delta of 50 with 20
        // scrolled leaves 30 and sets -1; a negative remainder sets 1; a fully consumed scroll
        // changes nothing.
        int remaining = delta - scrolled;
        if (remaining > 0) {
            this.mainActivity.appDrawerList.blankDrawableId = -1;
        } else if (remaining < 0) {
            this.mainActivity.appDrawerList.blankDrawableId = 1;
        }
        return scrolled;
    }
}

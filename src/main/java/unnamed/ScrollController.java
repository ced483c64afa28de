/*
 * select records the index and posts a DispatchTask to the scroll view, so the scrolling happens
 * on a later main-thread pass after layout. dp converts sizes using the scroller's display
 * density.
 */
package unnamed;

import android.widget.HorizontalScrollView;

/**
 * A row of 72dp slots in a horizontal scroller, one of them current: select keeps the current
 * slot one slot from the left edge, once the row is laid out (DispatchTask kind 8).
 */
public final class ScrollController {
    public final HorizontalScrollView scrollView;
    public int currentIndex;

    public ScrollController(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public final int dp(float value) {
        // The result is rounded to whole pixels; for example, at density 2.5, 72 dp becomes 180
        // px.
        return Math.round(value * this.scrollView.getResources().getDisplayMetrics().density);
    }

    public final void select(int index) {
        this.currentIndex = index;
        this.scrollView.post(new DispatchTask(this, this.scrollView, (byte) 8));
    }
}

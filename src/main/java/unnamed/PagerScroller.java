/*
 * Picks the timing and easing for each scroll of the given pager, reading its slowScrollEnabled
 * flag on every call. Both startScroll overloads share one branch: slow mode assigns an
 * OvershootInterpolator to pager.scroller.interpolator and runs for overshootDuration, otherwise a
 * DecelerateInterpolator is assigned.
 */
package unnamed;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Scroller;

import com.calroro.maclauncher.util.CustomViewPager;

public final class PagerScroller extends Scroller {
    /**
     * Length in milliseconds of every slow-mode scroll, replacing any caller duration; for example
     * a 250 ms request becomes 700 ms.
     */
    public int overshootDuration = 700;
    public final CustomViewPager pager;

    public PagerScroller(final CustomViewPager pager, final Context context,
                         final Interpolator interpolator) {
        super(context, interpolator);
        this.pager = pager;
    }

    @Override
    public final void startScroll(final int startX, final int startY, final int dx, final int dy) {
        if (this.pager.slowScrollEnabled) {
            this.pager.scroller.interpolator = new OvershootInterpolator(1.0F);
            super.startScroll(startX, startY, dx, dy, this.overshootDuration);
            return;
        }
        this.pager.scroller.interpolator = new DecelerateInterpolator();
        // The four-argument Scroller call falls back to the default duration.
        super.startScroll(startX, startY, dx, dy);
    }

    @Override
    public final void startScroll(final int startX, final int startY, final int dx,
                                  final int dy,
                                  final int duration) {
        if (this.pager.slowScrollEnabled) {
            this.pager.scroller.interpolator = new OvershootInterpolator(1.0F);
            // The duration argument is ignored here.
            super.startScroll(startX, startY, dx, dy, this.overshootDuration);
            return;
        }
        this.pager.scroller.interpolator = new DecelerateInterpolator();
        // Outside slow mode the caller's duration passes through unchanged.
        super.startScroll(startX, startY, dx, dy, duration);
    }
}

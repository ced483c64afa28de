/*
 * Redraws the tab bar whenever the view tree reports a scroll, and only for kind 0; any other kind
 * ignores the event.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.calroro.maclauncher.util.LiquidGlassTabBar;

/** Kind 0: the backdrop of a LiquidGlassTabBar scrolled, so the bar draws what is behind it now. */
public final class ScrollChangeCallback implements ViewTreeObserver.OnScrollChangedListener {
    public final LiquidGlassTabBar bar;
    public final byte kind;

    public ScrollChangeCallback(LiquidGlassTabBar bar, byte kind) {
        this.bar = bar;
        this.kind = kind;
    }

    @Override
    public final void onScrollChanged() {
        if (this.kind == 0) {
            // invalidate only schedules a redraw, so many scroll events in one frame cost a single
            // draw.
            this.bar.invalidate();
        }
    }
}

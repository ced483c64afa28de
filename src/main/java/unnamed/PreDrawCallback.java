/*
 * Runs before every frame of the view tree it is registered on and always returns true, so drawing
 * is never cancelled. Only kind 1 acts: it invalidates the bar when the bar's source reports
 * dirty.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.calroro.maclauncher.util.LiquidGlassTabBar;

/**
 * Kind 1: the backdrop of a LiquidGlassTabBar is about to draw; when it changed since its last
 * draw, the bar draws again so the glass shows what is behind it now.
 */
public final class PreDrawCallback implements ViewTreeObserver.OnPreDrawListener {
    public final LiquidGlassTabBar bar;
    public final byte kind;

    public PreDrawCallback(LiquidGlassTabBar bar, byte kind) {
        this.bar = bar;
        this.kind = kind;
    }

    @Override
    public final boolean onPreDraw() {
        // A null source is skipped.
        if (this.kind == 1 && this.bar.source != null && this.bar.source.isDirty()) {
            this.bar.invalidate();
        }
        return true;
    }
}

/*
 * Reads the scroll view from panel.pending and the open items' view from panel.labelViews, so both
 * must be set before this runs.
 */
package unnamed;

import android.view.View;
import android.widget.ScrollView;

/** Kind 1: scrolls the to-do list so the end of the open items (the new one) is in view. */
public final class TodoRunnable implements Runnable {
    public final ToolPanel2 panel;
    public final byte kind;

    public TodoRunnable(ToolPanel2 panel, byte kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void run() {
        ScrollView scroll = (ScrollView) panel.pending;
        View open = (View) panel.labelViews;
        // The target is the open items' bottom less the visible height, clamped at 0: a bottom of
        // 1500 with a height of 1000 gives 500, and a bottom of 600 gives 0.
        scroll.smoothScrollTo(0, Math.max(0, open.getBottom() - scroll.getHeight()));
    }
}

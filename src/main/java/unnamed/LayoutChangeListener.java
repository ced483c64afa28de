/*
 * On each layout change of the watched view, recomputes the control center shade's travel from the
 * dismiss layout. If the shade is neither being dragged nor animating, it also reapplies the
 * shade's stored progress, so the panel sits at the right spot for the new size.
 */
package unnamed;

import android.view.View;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * Kind 0: when the control center or its content is laid out again, the pull's travel follows
 * the new size, and a panel at rest is put back where its progress says.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final MainActivity activity;
    public final byte kind;

    public LayoutChangeListener(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        PanelState shade = this.activity.controlCenterShade;
        if (shade == null) {
            return;
        }
        // Clamped to at least 1, so a view not yet measured still gives a positive travel.
        shade.travel = Math.max(1.0f, this.activity.dismissLayout.getTravel());
        // During a drag or a running animation they own the position, and setting it here would
        // make the panel jump.
        if (!shade.dragging && !shade.animator.isRunning()) {
            this.activity.updateDragProgress(shade.progress);
        }
    }
}

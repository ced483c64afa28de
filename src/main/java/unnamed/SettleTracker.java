/*
 * Books at most one animation-frame callback at a time on the sheet's view. The callback is the
 * shared settle runnable, created once with the tracker.
 */
package unnamed;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Keeps a side sheet settling toward targetState (TaskRunnable2 kind 8, posted on the sheet's
 * view each frame): while the drag helper still moves the sheet another frame is booked; once it
 * has stopped the target state is applied, if the sheet is still settling. posted stops a second
 * frame being booked.
 */
public final class SettleTracker {
    public final SideSheetBehavior behavior;
    public final View view;
    public final ViewDragHelper dragHelper;
    public final Runnable settle = new TaskRunnable2(this, (byte) 8);
    /**
     * Updated on every call, even while a frame is booked, so the pending frame settles to the
     * latest requested state.
     */
    public int targetState;
    public boolean posted;

    public SettleTracker(SideSheetBehavior behavior, View view, ViewDragHelper dragHelper) {
        this.behavior = behavior;
        this.view = view;
        this.dragHelper = dragHelper;
    }

    public final void continueSettlingToState(int state) {
        this.targetState = state;
        // Without this check, each call would post settle again and it could run several times in
        // one frame.
        if (!this.posted) {
            this.view.postOnAnimation(this.settle);
            this.posted = true;
        }
    }
}

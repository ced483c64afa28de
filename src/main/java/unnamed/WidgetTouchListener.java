/*
 * Adds a long press on top of a hosted widget without taking its touches: onTouch always returns
 * false, so the widget still gets every event. ACTION_DOWN records the raw position and schedules
 * a runnable for the system long-press timeout. Moving past the touch slop, lifting or cancelling
 * removes that runnable. If it fires, it long-clicks the view's parent, or the view itself when
 * the parent is not a View.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * Kind 1: on a system widget's host view. The widget keeps its touches; a press held still for the
 * long-press time is a long press on the widget's place on the home page (the view holding it),
 * which opens the widget's menu or starts moving it.
 */
public final class WidgetTouchListener implements View.OnTouchListener {
    public final MainActivity activity;
    public final byte kind;
    public float downX;
    public float downY;
    public Runnable pendingLongPress;

    public WidgetTouchListener(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getRawX();
                this.downY = event.getRawY();
                // Clears any press left over from an earlier gesture before scheduling a new one.
                cancel(v);
                this.pendingLongPress = () -> {
                    // Cleared first, so a later cancel does not try to remove a runnable that has
                    // already run.
                    this.pendingLongPress = null;
                    ViewParent parent = v.getParent();
                    View target = parent instanceof View ? (View) parent : v;
                    target.performLongClick();
                };
                v.postDelayed(this.pendingLongPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE: {
                // Compares raw coordinates with the scaled slop. Example: with a slop of 8 px, a
                // 10 px drift on either axis cancels, while exactly 8 px does not.
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                if (Math.abs(event.getRawX() - this.downX) > slop || Math.abs(event.getRawY() - this.downY) > slop) {
                    cancel(v);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancel(v);
                break;
            default:
                break;
        }
        return false;
    }

    private void cancel(View v) {
        if (this.pendingLongPress != null) {
            v.removeCallbacks(this.pendingLongPress);
            this.pendingLongPress = null;
        }
    }
}

package unnamed;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * Drag of a launcher widget row out of the widget picker (LauncherListAdapter mode 2) onto the
 * page. A press held for the long-press time runs UiTask 20: if the gate lets the drag begin
 * (DropCallback2 12 hides the picker and shows the widget's preview under the finger), the
 * activity's drag starts at the press point. The preview then follows the finger; lifting it
 * places the widget where it was dropped and closes the picker, a cancel puts the picker back.
 * A move past the touch slop before that is a scroll of the list, so no drag begins.
 */
public final class TouchHandler implements View.OnTouchListener {

    /** lock holds the MainActivity, context the picker dialog. */
    public final ServiceContainer container;
    public final DropCallback2 gate;
    public Runnable pendingTouch;
    public boolean dragging;
    public float downX;
    public float downY;

    public TouchHandler(ServiceContainer container, DropCallback2 gate) {
        this.container = container;
        this.gate = gate;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        MainActivity activity = (MainActivity) container.lock;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                cancelPending(view);
                pendingTouch = new UiTask(this, view, (byte) 20);
                view.postDelayed(pendingTouch, ViewConfiguration.getLongPressTimeout());
                return false;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    activity.moveDragOverlay(event.getRawX(), event.getRawY());
                    return true;
                }
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (Math.abs(event.getRawX() - downX) > slop || Math.abs(event.getRawY() - downY) > slop) {
                    cancelPending(view);
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelPending(view);
                if (!dragging) {
                    return false;
                }
                dragging = false;
                view.getParent().requestDisallowInterceptTouchEvent(false);
                Dialog dialog = (Dialog) container.context;
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    activity.onWidgetDropped(event.getRawX(), event.getRawY());
                    if (dialog != null) dialog.dismiss();
                } else {
                    activity.cancelPlacement = true;
                    activity.onWidgetDropped(event.getRawX(), event.getRawY());
                    if (dialog != null && dialog.getWindow() != null) {
                        dialog.getWindow().getDecorView().setVisibility(View.VISIBLE);
                    }
                }
                return true;
            default:
                return dragging;
        }
    }

    public final void cancelPending(View view) {
        if (pendingTouch != null) {
            view.removeCallbacks(pendingTouch);
            pendingTouch = null;
        }
    }
}

/*
 * Decides, event by event, whether a touch is a pull, a tap or neither, and drives the given
 * PanelState to match. While pulling it calls begin and then drag, it calls release on lift, and
 * it calls open for a tap. The down point, the pulling flag and the velocity tracker carry over
 * between calls, so every event of one gesture must come through handleTouch in order, starting
 * with its ACTION_DOWN.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * Turns a touch in the taskbar's control-center zone into a pull of the control center: moving
 * up past the touch slop starts the pull, which then follows the finger until it is let go. A
 * quick tap (lifted before the long-press timeout, without moving) opens the panel. Returns true
 * for every event it takes, so the activity can cancel the children's gesture.
 */
public final class PanelGestureHandler {
    public final MainActivity activity;
    public final int touchSlop;
    /**
     * Obtained on the first event that finds it null and recycled at up or cancel, so each gesture
     * starts with a fresh tracker.
     */
    public VelocityTracker velocityTracker;
    public float downX;
    public float downY;
    public boolean pulling;

    public PanelGestureHandler(MainActivity activity) {
        this.activity = activity;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /**
     * The early flag only matters for the tap test at ACTION_UP; moves and pulls ignore it.
     */
    public final boolean handleTouch(MotionEvent motionEvent, PanelState shade, boolean early) {
        int action = motionEvent.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            this.downX = motionEvent.getRawX();
            this.downY = motionEvent.getRawY();
            this.pulling = false;
            if (this.velocityTracker != null) {
                this.velocityTracker.clear();
            }
        }
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        // Velocity is tracked in raw screen coordinates, the same values passed to the shade: a
        // copy of the event is moved to its raw position, fed to the tracker, then recycled.
        MotionEvent screenEvent = MotionEvent.obtain(motionEvent);
        screenEvent.setLocation(motionEvent.getRawX(), motionEvent.getRawY());
        this.velocityTracker.addMovement(screenEvent);
        screenEvent.recycle();
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                float up = this.downY - motionEvent.getRawY();
                // The pull starts only when the finger has gone up more than the slop and more up
                // than sideways. For example, with a slop of 8, a move 10 px up and 12 px across
                // is not a pull yet.
                if (!this.pulling && up > this.touchSlop && up > Math.abs(motionEvent.getRawX() - this.downX)) {
                    this.pulling = true;
                    shade.begin(motionEvent.getRawY());
                }
                if (this.pulling) {
                    shade.drag(motionEvent.getRawY());
                }
                return this.pulling;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A unit of 1000 gives pixels per second, the unit that PanelState.release
                // compares with.
                this.velocityTracker.computeCurrentVelocity(1000);
                float velocityY = this.velocityTracker.getYVelocity();
                this.velocityTracker.recycle();
                this.velocityTracker = null;
                if (this.pulling) {
                    this.pulling = false;
                    // A cancelled pull passes velocity 0, which crosses neither fling threshold,
                    // so the panel settles at the nearer end.
                    shade.release(action == MotionEvent.ACTION_CANCEL ? 0.0f : velocityY);
                    return true;
                }
                // A tap needs a real lift (not a cancel), the early flag, and the finger within
                // the slop of the down point on both axes.
                boolean tap = action == MotionEvent.ACTION_UP && early
                        && Math.abs(motionEvent.getRawY() - this.downY) <= this.touchSlop
                        && Math.abs(motionEvent.getRawX() - this.downX) <= this.touchSlop;
                if (tap) {
                    shade.open();
                }
                return tap;
            }
            default:
                return this.pulling;
        }
    }
}

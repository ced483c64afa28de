/*
 * Turns a downward drag over a panel into shade movement or a slide-to-dismiss.
 * onInterceptTouchEvent watches gestures that start on children and takes them once they move down
 * past the touch slop, more vertically than sideways, over nothing that can scroll up.
 * onTouchEvent then drives the pull, and gestures that start on the layout's own empty area go to
 * it directly. Both paths share the down coordinates, the pulling flag and one VelocityTracker,
 * and on release settle passes the end velocity to the shade or decides the dismissal. setContent
 * must be called for the tap-beside-content check and getTravel to know the content's bounds.
 */
package desktop.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A panel that is pulled down to close it. With a shade (the control center), the pull moves the
 * shade and its release settles it open or shut, and a tap beside the content closes it. Without
 * one (the start menu), the layout follows the finger down and, when let go past a quarter of its
 * height or flung down, tells its listener to dismiss it; otherwise it springs back. A pull starts
 * only downwards, and not while the list under the finger can still scroll up.
 */
public class DragDismissLayout extends LinearLayout {
    public View content;
    public Shade shade;
    public OnDragDismissListener dismissListener;
    /**
     * Checked only when a pull would start, so turning it off does not stop a pull already under
     * way.
     */
    public boolean dragEnabled = true;
    /**
     * True from startPull until the finger lifts or the gesture is cancelled.
     */
    public boolean pulling;
    public float downX;
    public float downY;
    /**
     * The raw screen positions measure distances, since the layout's translation shifts local
     * coordinates; the local downX and downY serve hit tests against children.
     */
    public float downRawX;
    public float downRawY;
    public VelocityTracker velocityTracker;
    /**
     * Pixels the finger must move down before a pull starts, taken from the system's touch slop
     * for this screen.
     */
    public final int touchSlop;

    /** What a shade's owner does with a pull: start it, follow it, settle it (velocity in px/s). */
    public interface Shade {
        void begin(float rawY);

        void drag(float rawY);

        void release(float velocityY);
    }

    public interface OnDragDismissListener {
        void onDragDismiss();
    }

    public DragDismissLayout(Context context) {
        this(context, null);
    }

    public DragDismissLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setContent(View view) {
        this.content = view;
    }

    public void setShade(Shade panelShade) {
        this.shade = panelShade;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setOnDragDismissListener(OnDragDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * How far the layout slides to hide: from the content's top to the bottom of the layout, so
     * at the end of the slide the content is just out of sight.
     */
    public final float getTravel() {
        // For example, a 1000px layout with its content's top at 300 travels 700px. Without
        // content it travels the whole height.
        return this.content != null ? getHeight() - this.content.getTop() : getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = motionEvent.getX();
                this.downY = motionEvent.getY();
                this.downRawX = motionEvent.getRawX();
                this.downRawY = motionEvent.getRawY();
                // Reset on every down so a gesture never inherits the previous one's state.
                this.pulling = false;
                trackVelocity(motionEvent, true);
                // false on down lets the child receive the gesture; it can only be taken later, on
                // a move.
                return false;
            case MotionEvent.ACTION_MOVE: {
                trackVelocity(motionEvent, false);
                // Screen distances, since the layout itself moves while it is pulled.
                float dy = motionEvent.getRawY() - this.downRawY;
                float dx = motionEvent.getRawX() - this.downRawX;
                // With a slop of 24, moving 30 down and 10 sideways starts a pull, while 30 down
                // and 40 sideways does not. The scroll test uses the down point, so a list that
                // can still scroll up under the landing finger keeps the gesture.
                if (this.dragEnabled && dy > this.touchSlop && dy > Math.abs(dx) && !canScrollUpAt(this, this.downX, this.downY)) {
                    startPull(motionEvent);
                    // Returning true sends the children ACTION_CANCEL and routes the rest of the
                    // gesture to onTouchEvent.
                    return true;
                }
                return false;
            }
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the layout's own area beside the children reaches here.
                this.downX = motionEvent.getX();
                this.downY = motionEvent.getY();
                this.downRawX = motionEvent.getRawX();
                this.downRawY = motionEvent.getRawY();
                this.pulling = false;
                trackVelocity(motionEvent, true);
                // The down must be claimed for the moves and the up that follow to arrive here.
                return true;
            case MotionEvent.ACTION_MOVE: {
                trackVelocity(motionEvent, false);
                float dy = motionEvent.getRawY() - this.downRawY;
                // After an interception pulling is already true, so this only starts pulls for
                // gestures begun beside the content, with no sideways or scroll test.
                if (!this.pulling && this.dragEnabled && dy > this.touchSlop) {
                    startPull(motionEvent);
                }
                if (this.pulling) {
                    if (this.shade != null) {
                        this.shade.drag(motionEvent.getRawY());
                    } else {
                        // Clamping at 0 keeps the layout from rising above its place when the
                        // finger moves back above where it started.
                        setTranslationY(Math.max(0.0f, dy));
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                trackVelocity(motionEvent, false);
                float velocityY = 0.0f;
                if (this.velocityTracker != null) {
                    // 1000 gives pixels per second; positive means downward.
                    this.velocityTracker.computeCurrentVelocity(1000);
                    velocityY = this.velocityTracker.getYVelocity();
                    // Recycled on every up or cancel, and obtained afresh at the next event.
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                if (this.pulling) {
                    this.pulling = false;
                    settle(velocityY);
                } else if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP && this.shade != null && this.dragEnabled && !isOnContent(this.downX, this.downY)) {
                    // A tap beside the content closes the shade, like a fast pull down.
                    this.shade.release(Float.MAX_VALUE);
                }
                return true;
            }
            default:
                return true;
        }
    }

    public final boolean isOnContent(float x, float y) {
        View view = this.content;
        // Right and bottom edges are excluded. The content's bounds are in this layout's
        // coordinates, the same ones as x and y.
        return view != null && x >= view.getLeft() && x < view.getRight() && y >= view.getTop() && y < view.getBottom();
    }

    public final void startPull(MotionEvent motionEvent) {
        this.pulling = true;
        if (this.shade != null) {
            this.shade.begin(motionEvent.getRawY());
        }
    }

    public final void settle(float velocityY) {
        if (this.shade != null) {
            this.shade.release(velocityY);
            return;
        }
        // Four times the system's minimum fling speed, so only a firm flick dismisses a short
        // pull.
        float minFling = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity() * 4.0f;
        // For example, a 1600px layout dismisses once it has moved more than 400px, or at any
        // distance on a fast enough downward fling. When dismissing, the translation is left where
        // it is.
        if (getTranslationY() > getHeight() / 4.0f || velocityY > minFling) {
            if (this.dismissListener != null) {
                this.dismissListener.onDragDismiss();
            }
        } else {
            animate().translationY(0.0f).setDuration(200L).start();
        }
    }

    public final void trackVelocity(MotionEvent motionEvent, boolean restart) {
        // Clearing on a new gesture keeps the previous gesture's samples out of this velocity.
        if (restart && this.velocityTracker != null) {
            this.velocityTracker.clear();
        }
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        // Raw coordinates, since the layout itself moves while it is pulled.
        MotionEvent screenEvent = MotionEvent.obtain(motionEvent);
        screenEvent.setLocation(motionEvent.getRawX(), motionEvent.getRawY());
        this.velocityTracker.addMovement(screenEvent);
        // Only the copy is recycled; the original event stays untouched for the framework.
        screenEvent.recycle();
    }

    /** Whether a view under the point (in the group's coordinates) can still scroll up. */
    public static boolean canScrollUpAt(ViewGroup group, float x, float y) {
        // Children are visited from the top-most down, the reverse of drawing order, which matches
        // how touches are dispatched.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE || x < child.getLeft() || x >= child.getRight() || y < child.getTop() || y >= child.getBottom()) {
                continue;
            }
            if (child.canScrollVertically(-1)) {
                return true;
            }
            // The point is moved into the child's coordinates, including its scroll offset, before
            // searching deeper, so a scroller nested inside a non-scrolling container is still
            // found.
            if (child instanceof ViewGroup && canScrollUpAt((ViewGroup) child, (x - child.getLeft()) + child.getScrollX(), (y - child.getTop()) + child.getScrollY())) {
                return true;
            }
        }
        return false;
    }
}

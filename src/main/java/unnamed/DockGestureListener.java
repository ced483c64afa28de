/*
 * Holds an owner and a kind and answers only the down event, which it always claims.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener given to a GestureDetector by a view; kind 2 is the dock's, which takes every
 * gesture that starts on it so the pages behind do not see it (taps and long presses of a slot
 * are run by that slot's DockTouchListener).
 */
public final class DockGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final Object owner;
    public final byte kind;

    public DockGestureListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // Returning true for the down makes the detector report the gesture as handled, so the
        // view keeps getting its later events.
        return true;
    }
}

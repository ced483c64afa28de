/*
 * Pairs a watched touch with the TouchCancelListener that is told when the touch is cancelled.
 */
package unnamed;

/**
 * A touch being watched; when it is given up, TaskDispatcher 17 tells listener with action 3
 * (MotionEvent.ACTION_CANCEL) on the main thread.
 */
public final class CancelCondition {
    public final TouchCancelListener listener;

    public CancelCondition(TouchCancelListener listener) {
        this.listener = listener;
    }
}

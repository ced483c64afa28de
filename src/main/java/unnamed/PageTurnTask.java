/*
 * Holds at most one delayed page turn for the home pager. It looks the pager up through the
 * callback's activity on every call instead of keeping it. schedule replaces any earlier turn, and
 * cancel takes the turn off the pager's queue and forgets it.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

/**
 * An item held at the edge of the home screen turns the page after a pause (DispatchRunnable2
 * kind 10 with the direction): the pending turn is dropped once it ran; past the last page a new
 * one is added while there are fewer than 5.
 */
public final class PageTurnTask {
    public final ActivityHolder callback;
    public Runnable pendingAction;

    public PageTurnTask(ActivityHolder callback) {
        this.callback = callback;
    }

    public final ViewPager getPager() {
        return callback.activity.viewPager;
    }

    /** Turns toward offset (-1 left, 1 right) after delayMs unless cancelled first. */
    public final void schedule(int offset, long delayMs) {
        // Cancelling first means at most one turn is ever queued.
        cancel();
        pendingAction = new DispatchRunnable2(this, offset, (byte) 10);
        // Without a pager the task is still kept as pending but is never posted, so it never runs.
        if (getPager() != null) {
            getPager().postDelayed(pendingAction, delayMs);
        }
    }

    public final void cancel() {
        if (pendingAction != null && getPager() != null) {
            getPager().removeCallbacks(pendingAction);
        }
        // Cleared even when no pager was found, so a later schedule starts fresh.
        pendingAction = null;
    }
}

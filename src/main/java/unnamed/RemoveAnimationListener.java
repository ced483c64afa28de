/*
 * Listens to one row's slide-out animation. When the animation ends, it removes that row's
 * notification from the adapter's list and refreshes the list.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;

/**
 * The row of a cleared notification (MainTask 1, "Clear all") has slid out: the notification that
 * was at index leaves the notification centre's list and the list shows again.
 */
public final class RemoveAnimationListener implements Animation.AnimationListener {
    public final NotificationAdapter adapter;
    public final int index;
    /** The row's notification, so rows whose animations end in any order each take their own away. */
    public final Object notification;

    public RemoveAnimationListener(NotificationAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
        // The notification is captured now, because index can point to another row once earlier
        // rows leave; an index past the end gives null.
        this.notification = index < adapter.notifications.size() ? adapter.notifications.get(index) : null;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    /**
     * An animation also ends when the list clears it inside its layout pass (a row scrapped there),
     * where the list must not change: the row leaves once the pass is over.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        // Posting to the main looper defers the change until the current pass ends, even when this
        // already runs on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            // remove returns false when the notification is already gone, so no second refresh
            // happens.
            if (this.adapter.notifications.remove(this.notification)) {
                this.adapter.refresh();
            }
        });
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}

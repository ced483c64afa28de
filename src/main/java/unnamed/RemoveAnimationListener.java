package unnamed;

import android.view.animation.Animation;

/**
 * The row of a cleared notification (MainTask 1, "Clear all") has slid out: the notification at
 * index leaves the notification centre's list and the list shows again.
 */
public final class RemoveAnimationListener implements Animation.AnimationListener {
    public final NotificationAdapter adapter;
    public final int index;

    public RemoveAnimationListener(NotificationAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (this.index < this.adapter.notifications.size()) {
            this.adapter.notifications.remove(this.index);
        }
        this.adapter.refresh();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}

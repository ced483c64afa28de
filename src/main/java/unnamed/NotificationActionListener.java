/*
 * Sends the action at a fixed position in a notification's action list when its view is tapped.
 */
package unnamed;

import android.app.PendingIntent;
import android.view.View;

import com.calroro.maclauncher.model.ActionParsable;
import com.calroro.maclauncher.model.Notification;

/**
 * Kind 0: an action button of a notification row (LauncherListAdapter mode 0): the action at
 * index is sent through its PendingIntent, as the posting app asked.
 */
public final class NotificationActionListener implements View.OnClickListener {

    public final Notification notification;
    public final int index;
    /**
     * Only stored; onClick ignores it.
     */
    public final byte kind;

    public NotificationActionListener(Notification notification, int index, byte kind) {
        this.notification = notification;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The action list can be null or shorter than when the button was made, so both cases are
        // checked before reading.
        if (notification.actions == null || index >= notification.actions.size()) {
            return;
        }
        ActionParsable action = notification.actions.get(index);
        if (action.pendingIntent == null) {
            return;
        }
        // Sends the action's own PendingIntent, so the action runs as the posting app set it up.
        try {
            action.pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            Log2.logException("NotificationAction", e);
        }
    }
}

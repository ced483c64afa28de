/*
 * A single-instance enum. Its sync replaces the feed's key set with the store's current keys while
 * holding that set's lock, then writes the store's notification count.
 */
package unnamed;

import android.content.Context;

/**
 * Marks the notifications now on the device as taken by the notification feed and keeps their
 * count in the launcher widgets' preferences ("notification_count").
 */
public enum FeedSync {
    INSTANCE;

    public final void sync(Context context) {
        synchronized (NotificationStore.feedKeys) {
            NotificationStore.feedKeys.clear();
            NotificationStore.feedKeys.addAll(NotificationStore.keys());
        }
        WidgetUpdater.prefs(context).edit().putInt("notification_count", NotificationStore.notifications.size()).apply();
    }
}

/*
 * Runs one of three notification-handling variants selected by a byte tag, and each one passes the
 * stored notification to submitNotification on the stored service. Tag 1 only submits, with true.
 * Tag 0 submits with false and the default branch submits with true. After submitting, both check
 * NotificationStore.pending; when it is non-empty they sync FeedSync, and if the
 * notification_previews preference is on they refresh NotificationFeed and run WidgetUpdater when
 * isEnabled accepts the notification_feed and notifications keys.
 */
package unnamed;

import android.service.notification.StatusBarNotification;

import com.calroro.maclauncher.notifications.NotificationService;

import java.util.List;

public final class NotificationTask implements Runnable {
    /**
     * Selects the branch in run(): 0, 1, and any other value, including negatives, goes to the
     * default branch.
     */
    public final byte id;
    public final NotificationService service;
    public final StatusBarNotification notification;

    public NotificationTask(final NotificationService service, final StatusBarNotification notification, final byte id) {
        this.id = id;
        this.service = service;
        this.notification = notification;
    }

    @Override
    public final void run() {
        switch (this.id) {
            default: {
                final NotificationService notificationService = this.service;
                final StatusBarNotification statusBarNotification = this.notification;
                final NotificationService notificationService2 = NotificationService.instance;
                notificationService.submitNotification(statusBarNotification, true);
                // All follow-up work is skipped when the pending list is empty right after the
                // submit, so neither the sync nor the refresh happens then.
                if (!NotificationStore.pending(notificationService).isEmpty()) {
                    FeedSync.INSTANCE.sync(notificationService);
                    final List cache = NotificationFeed.cache;
                    // The preference defaults to false, so if it was never set the feed is not
                    // refreshed and WidgetUpdater never runs, though FeedSync has already synced.
                    if (WidgetUpdater.prefs(notificationService).getBoolean("notification_previews", false)) {
                        NotificationFeed.refresh(notificationService);
                        // WidgetUpdater.run is reached only when both the preference and the
                        // isEnabled check pass, and the refresh always comes first.
                        if (WidgetUpdater.isEnabled(notificationService, "notification_feed", "notifications")) {
                            WidgetUpdater.run(notificationService);
                        }
                    }
                    return;
                }
                return;
            }
            // Tag 1 submits with true and stops, with no pending check, sync or refresh.
            case 1: {
                final NotificationService notificationService3 = this.service;
                final StatusBarNotification statusBarNotification2 = this.notification;
                final NotificationService notificationService4 = NotificationService.instance;
                notificationService3.submitNotification(statusBarNotification2, true);
                return;
            }
            // Tag 0 repeats the default sequence in the same order (pending, sync, preference,
            // enabled), differing only in passing false to submitNotification.
            case 0: {
                final NotificationService notificationService5 = this.service;
                final StatusBarNotification statusBarNotification3 = this.notification;
                final NotificationService notificationService6 = NotificationService.instance;
                notificationService5.submitNotification(statusBarNotification3, false);
                if (NotificationStore.pending(notificationService5).isEmpty()) {
                    return;
                }
                FeedSync.INSTANCE.sync(notificationService5);
                final List cache = NotificationFeed.cache;
                if (WidgetUpdater.prefs(notificationService5).getBoolean("notification_previews", false)) {
                    NotificationFeed.refresh(notificationService5);
                    if (WidgetUpdater.isEnabled(notificationService5, "notification_feed", "notifications")) {
                        WidgetUpdater.run(notificationService5);
                    }
                }
            }
        }
    }
}

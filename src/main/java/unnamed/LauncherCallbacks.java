/*
 * When the listener connects, replays each notification in NotificationStore to the service with
 * the true flag, so notifications already present are handled like new arrivals.
 */
package unnamed;

import android.service.notification.StatusBarNotification;

import com.calroro.maclauncher.notifications.NotificationService;

/**
 * The launcher's side of the notification listener: once it is connected, the notifications
 * already on the device are handed to the launcher as posted ones, as new ones are.
 */
public final class LauncherCallbacks {

    public static void notifyConnected(NotificationService service) {
        for (Object notification : NotificationStore.notifications) {
            service.submitNotification((StatusBarNotification) notification, true);
        }
    }
}

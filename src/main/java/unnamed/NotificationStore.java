/*
 * Keeps a process-wide snapshot of the device's active notifications and works out which keys
 * differ from the feed's last synced set. refresh replaces the snapshot and keys turns it into a
 * set of keys. pending chains both before comparing the result with feedKeys, so each call
 * compares fresh data.
 */
package unnamed;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * The notifications on the device as the listener last read them (NotificationService), and the
 * keys the notification feed showed at its last sync (FeedSync); pending tells what came or went
 * since.
 */
public final class NotificationStore {
    /**
     * A raw list of StatusBarNotification, replaced as a whole by refresh and never changed in
     * place by this class.
     */
    public static volatile List notifications = Collections.emptyList();
    /**
     * pending reads this set only while holding the set's own lock.
     */
    public static final HashSet<String> feedKeys = new HashSet<>();

    /** Reads the service's active notifications; none when the listener is not connected. */
    public static void refresh(NotificationListenerService service) {
        StatusBarNotification[] active;
        try {
            active = service.getActiveNotifications();
        } catch (RuntimeException e) {
            active = null;
        }
        // Arrays.asList wraps the array without copying it.
        notifications = active == null ? Collections.emptyList() : Arrays.asList(active);
    }

    public static HashSet<String> keys() {
        HashSet<String> keys = new HashSet<>();
        for (Object notification : notifications) {
            keys.add(((StatusBarNotification) notification).getKey());
        }
        return keys;
    }

    /** The keys of the notifications that came or went since the feed's last sync, read again first. */
    public static List<String> pending(NotificationListenerService service) {
        refresh(service);
        HashSet<String> now = keys();
        ArrayList<String> changed = new ArrayList<>();
        // Gives the keys in either set but not both. With now {a,b} and feedKeys {b,c}, changed is
        // [a, c]: new keys come first, then removed ones. Both are sets, so no key repeats.
        synchronized (feedKeys) {
            for (String key : now) {
                if (!feedKeys.contains(key)) {
                    changed.add(key);
                }
            }
            for (String key : feedKeys) {
                if (!now.contains(key)) {
                    changed.add(key);
                }
            }
        }
        return changed;
    }
}

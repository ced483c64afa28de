package unnamed;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Stand-in for Firebase Cloud Messaging's RemoteMessage: the message's extras, its data (the keys
 * that are not the messaging system's own) and its notification block (gcm.n.title, gcm.n.body).
 */
public final class PushMessage {
    public final Bundle bundle;

    public PushMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public final HashMap getData() {
        HashMap<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (!(value instanceof String)) continue;
            if (key.startsWith("google.") || key.startsWith("gcm.") || key.equals("from")
                    || key.equals("message_type") || key.equals("collapse_key")) continue;
            data.put(key, (String) value);
        }
        return data;
    }

    /** The notification block, or null when the message has none. */
    public final Notification getNotification() {
        // Firebase builds a notification only when gcm.n.e is "1"; this stub builds one whenever a
        // title or body is set.
        String title = bundle.getString("gcm.n.title");
        String body = bundle.getString("gcm.n.body");
        if (title == null && body == null) return null;
        return new Notification(title, body);
    }

    public static final class Notification {
        public final String title;
        public final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }
    }
}

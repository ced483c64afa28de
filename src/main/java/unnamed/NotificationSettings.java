/*
 * Holds one shared value, the listener component; volatile makes a write visible to every thread
 * that reads it later.
 */
package unnamed;

import android.content.ComponentName;

/**
 * Where the app keeps the component of its notification listener service, set at start-up by
 * FileExplorerApp.
 */
public final class NotificationSettings {
    public static volatile ComponentName serviceComponent;
}

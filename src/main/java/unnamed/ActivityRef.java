/*
 * Background work queued by the home screen, with kind choosing the job and payload carrying that
 * job's input. Kind 9 hands a name to Analytics, and kind 10 writes a hidden-app row and then
 * reloads the activity's hidden-app keys. Any other kind does nothing.
 */
package unnamed;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;

import java.util.ArrayList;

/**
 * Background work of the home screen, by kind: 9 reports a launcher event (payload: its name),
 * 10 stores an app the user hid (payload: its HiddenAppEntity row). activity is the MainActivity
 * that queued it; RefreshTask 8 reloads its apps.
 */
public final class ActivityRef implements Runnable {
    public final byte kind;
    public final Object activity;
    public final Object payload;
    public final boolean flag;

    public ActivityRef(byte kind, Object activity, Object payload, boolean flag) {
        this.kind = kind;
        this.activity = activity;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 9:
                // For kind 9, payload must be a String, the event name.
                Analytics.logEvent((String) this.payload);
                return;
            case 10:
                // A database write, so this task runs off the main thread. payload must be a
                // HiddenAppEntity.
                FileExplorerApp.getDatabase().getHiddenAppDao().insert((HiddenAppEntity) this.payload);
                // The hidden list read again, as at start (MainTask 24), so the app list reloaded
                // after the hide (RefreshTask 1) leaves the app out.
                ((MainActivity) this.activity).hiddenAppKeys = new ArrayList<>(FileExplorerApp.getDatabase().getHiddenAppDao().getHiddenApps());
                // activity must be a MainActivity for kind 10, because the cast here needs it.
                return;
            default:
                // Other kinds return without doing anything.
                return;
        }
    }
}

/*
 * Background step that hands off to the UI thread, where RefreshTask kind 1 updates the pages and
 * the app list.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.AppDetail;

/**
 * Kind 1: an app the user hid leaves the desktop. Queued on the background executor after the
 * hidden-app row is stored (ActivityRef 10), so RefreshTask 1 then takes it off the loaded pages
 * and reloads the app list without it.
 */
public final class AppHideHolder implements Runnable {
    public final MainActivity activity;
    public final AppDetail icon;
    public final byte kind;

    public AppHideHolder(MainActivity activity, AppDetail icon, byte kind) {
        this.activity = activity;
        this.icon = icon;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Passes itself, so RefreshTask reads activity and icon from this holder, and that work
        // runs on the main thread.
        this.activity.runOnUiThread(new RefreshTask(this, (byte) 1));
    }
}

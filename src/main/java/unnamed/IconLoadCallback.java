/*
 * run builds the item on whatever thread runs it and posts only the delivery to the UI thread, so
 * callback is always called there.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.AppDetail;

import desktop.Entity.ViewItem;

/**
 * Kind 10: MainActivity.createViewItem's item while an icon theme is set, run after AppIndexFinder
 * kind 2 read the theme's entries: built as AppItemTask does, then handed to callback as an event
 * of its page on the UI thread (MultiTask kind 14).
 */
public final class IconLoadCallback implements Runnable {
    public final MainActivity activity;
    public final AppDetail app;
    public final ItemCallback callback;
    public final byte kind;
    public final byte variant;

    public IconLoadCallback(MainActivity activity, AppDetail app, ItemCallback callback, byte kind, byte variant) {
        this.activity = activity;
        this.app = app;
        this.callback = callback;
        this.kind = kind;
        this.variant = variant;
    }

    @Override
    public final void run() {
        // Built before posting, so the UI thread only receives a finished item.
        ViewItem item = AppItemTask.buildItem(activity, app);
        activity.runOnUiThread(new MultiTask(callback, item, (byte) 14));
    }
}

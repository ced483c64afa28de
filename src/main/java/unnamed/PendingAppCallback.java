/*
 * Reacts to the item callback by checking the item's package against every AppAdIcon row in the
 * desktop table. It then takes either the ActionTask path or a plain icon load, and refreshes the
 * adapters on both paths.
 */
package unnamed;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;

import desktop.Entity.ViewItem;

/**
 * The awaited app, just registered, is put on the home pages, which then show it. Where the
 * promoted app's icon (AppAdIcon) is on the desktop, that row becomes the installed app instead and
 * earns a day without ads (ActionTask 10, run here while cachedLabel still names the app).
 */
public final class PendingAppCallback implements ViewItemListener {
    public final MainActivity activity;

    public PendingAppCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemRemoved(ViewItem item) {
        boolean promoted = false;
        for (DesktopItemRow row : FileExplorerApp.getDatabase().getViewItemDao().findByType("AppAdIcon")) {
            // Every AppAdIcon row is checked; one match is enough, and duplicate rows change
            // nothing.
            promoted |= item.pkg.equals(row.pkg);
        }
        if (promoted) {
            // ActionTask 10, its follow-up 9 and BackgroundTask 18 reach the activity through the
            // DispatchTask's BackgroundTask (the app list load's kind 19).
            new ActionTask(new DispatchTask(new BackgroundTask((byte) 19, this.activity, null, false), item, (byte) 10), (byte) 10).run();
        } else {
            // An app that is not promoted only gets its icon loaded, with no follow-up.
            this.activity.loadAppIcon(item, null);
        }
        // Runs on both paths, so the home pages redraw with the new item either way.
        this.activity.notifyAdapters();
    }
}

/*
 * Runs on the UI thread after the pack was read, so the activity's state changes only there. The
 * package check drops results for a pack that was replaced in the meantime.
 */
package unnamed;

import android.content.res.Resources;

import com.calroro.maclauncher.activity.MainActivity;

import java.util.ArrayList;

/**
 * The theme's icon pack read (MultiTaskRunnable 10, its appfilter entries), on the UI thread: when
 * the pack is still the applied one, its resources and entries become the activity's and the icon
 * settings are applied again from them.
 */
public final class IconPackApplyTask implements Runnable {
    public final MainActivity activity;
    public final String packageName;
    public final Resources resources;
    public final ArrayList entries;

    public IconPackApplyTask(MainActivity activity, String packageName, Resources resources, ArrayList entries) {
        this.activity = activity;
        this.packageName = packageName;
        this.resources = resources;
        this.entries = entries;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // A finishing or destroyed activity, or a different applied pack, leaves everything as it
        // was.
        if (activity.isFinishing() || activity.isDestroyed() || !this.packageName.equals(activity.appPackage)) {
            return;
        }
        activity.resources = this.resources;
        // Cleared and refilled in place, so code holding the appList reference sees the new
        // entries.
        activity.appList.clear();
        activity.appList.addAll(this.entries);
        activity.refreshIconSettings();
    }
}

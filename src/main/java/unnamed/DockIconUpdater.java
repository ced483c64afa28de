/*
 * Sets one dock slot's icon and spoken text. It chooses between the task bar role's app and the
 * dock item's app, and falls back to the system's default activity icon when the chosen component
 * cannot be loaded.
 */
package unnamed;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * A dock slot's icon (MultiTaskRunnable2's default kind), on the UI thread: the app chosen for the
 * slot's task bar role when it has one (index into MainActivity.appList3, -1 none), else the dock
 * item's own app; text is what the slot reads out.
 */
public final class DockIconUpdater implements Runnable {
    public final MainActivity activity;
    public final ImageView imageView;
    public final DockItem dockItem;
    public final int index;
    public final String text;

    public DockIconUpdater(MainActivity activity, ImageView imageView, DockItem dockItem, int index, String text) {
        this.activity = activity;
        this.imageView = imageView;
        this.dockItem = dockItem;
        this.index = index;
        this.text = text;
    }

    @Override
    public final void run() {
        // The runnable may run after the activity has closed, and its views are then left alone.
        if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        String pkg = this.dockItem.packageName;
        String activityName = this.dockItem.activityName;
        // An index outside appList3, including -1 or one left over after the list shrank, falls
        // back to the dock item.
        if (this.index >= 0 && this.index < this.activity.appList3.size()) {
            TaskBarAppEntity role = (TaskBarAppEntity) this.activity.appList3.get(this.index);
            pkg = role.packageName;
            // The role's info field is used as the activity class name.
            activityName = role.info;
        }
        PackageManager pm = this.activity.getPackageManager();
        try {
            // getActivityIcon throws when the component is not installed, and ComponentName
            // rejects a null package, so any exception gives the default icon.
            this.imageView.setImageDrawable(pm.getActivityIcon(new ComponentName(pkg, activityName)));
        } catch (Exception e) {
            this.imageView.setImageDrawable(pm.getDefaultActivityIcon());
        }
        // The description is set whichever icon was shown.
        this.imageView.setContentDescription(this.text);
    }
}

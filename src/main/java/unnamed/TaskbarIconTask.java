/*
 * Sets one taskbar button's icon, spoken label and tap action in a single run, from a role entry
 * in MainActivity.appList3 or else from the system Settings app. The description and the click
 * listener are set after the icon step, so they are applied even when the icon lookup throws.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.widget.ImageView;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * Kind 1, on the UI thread after the theme's icons were reloaded (MainActivityTask 4): the taskbar's
 * settings button shows the app chosen for its role (index into MainActivity.appList3, -1 none),
 * else the system Settings app, and a tap opens that app. name is the role and what the button
 * reads out.
 */
public final class TaskbarIconTask implements Runnable {
    public final MainActivity activity;
    public final int index;
    public final ImageView button;
    public final String name;
    public final byte kind;

    public TaskbarIconTask(MainActivity activity, int index, ImageView button, String name, byte kind) {
        this.activity = activity;
        this.index = index;
        this.button = button;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // With no button, or an activity on its way out, there is nothing to draw into, so nothing
        // is changed.
        if (this.button == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        PackageManager pm = activity.getPackageManager();
        // The index must fall inside appList3. For example, index 3 with a list of size 3 counts
        // as not chosen, so the button shows Settings.
        boolean chosen = this.index >= 0 && activity.appList3 != null && this.index < activity.appList3.size();
        try {
            if (chosen) {
                TaskBarAppEntity role = (TaskBarAppEntity) activity.appList3.get(this.index);
                // An entry with no activity name gets its package's app icon; otherwise the named
                // activity's own icon is used.
                this.button.setImageDrawable(role.info == null || role.info.isEmpty() ? pm.getApplicationIcon(role.packageName)
                        : pm.getActivityIcon(new ComponentName(role.packageName, role.info)));
            } else {
                ResolveInfo settings = pm.resolveActivity(new Intent(Settings.ACTION_SETTINGS), 0);
                this.button.setImageDrawable(settings != null ? settings.loadIcon(pm) : pm.getDefaultActivityIcon());
            }
        } catch (Exception e) {
            // Any lookup failure, such as a package that is no longer installed, leaves the
            // platform's default activity icon rather than an older image.
            this.button.setImageDrawable(pm.getDefaultActivityIcon());
        }
        this.button.setContentDescription(this.name);
        // Copied to locals so the listener captures fixed values. chosen is decided once here, so
        // a later change to appList3 does not switch the tap between launchItemAt and
        // openSystemSettings.
        int index = this.index;
        this.button.setOnClickListener(view -> {
            if (chosen) {
                activity.launchItemAt(index);
            } else {
                activity.openSystemSettings();
            }
        });
    }
}

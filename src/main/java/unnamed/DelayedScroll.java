/*
 * Runs one start-up action on the activity, chosen by kind. The one-time kinds write a preference
 * flag when they finish. All kinds but the first two touch the activity's state or storage
 * directly from run.
 */
package unnamed;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.themestime.mac.ui.launcher.R;
import desktop.Entity.ViewItem;

/**
 * Start-up steps of the activity posted for later: kind 0 rebuilds the icons after the theme is
 * loaded, 1 runs the start-up checks on the main thread, 3 puts the customise icon on the home
 * screen once, 4 removes the customise icons older versions stored as plain items, once.
 */
public final class DelayedScroll implements Runnable {
    public final MainActivity activity;
    public final byte kind;

    public DelayedScroll(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.loadIconsAsync();
                return;
            case 1:
                activity.runStartupChecks();
                return;
            case 3: {
                // Posted work can run after the activity has begun closing, or before its pager
                // exists, and placing an icon is skipped in both cases.
                if (activity.isFinishing() || activity.isDestroyed() || activity.viewPager == null) {
                    return;
                }
                // The icon is created for the page the pager shows at this moment.
                ViewItem item = new ViewItem(activity.getString(R.string.customize), "SystemIcon", "customise_desktop_icon", "launcher_customise", activity.viewPager.getCurrentItem());
                item.quiet = true;
                activity.loadAppIcon(item, placed -> {
                    // The flag is saved only when loadAppIcon reports the icon as placed, so a
                    // failed attempt leaves the flag unset.
                    if (placed) {
                        PreferenceHelper.getPreferences(activity).edit().putBoolean("is_customise_icon_placed", true).apply();
                    }
                });
                return;
            }
            case 4:
                FileExplorerApp.getDatabase().getViewItemDao().deleteByPackageExceptType("launcher_customise", "SystemIcon");
                // The flag is written right after the delete call, whatever that call did.
                PreferenceHelper.getPreferences(activity).edit().putBoolean("old_customise_icons_cleared", true).apply();
                return;
            // Any other kind, including 2, does nothing.
            default:
                return;
        }
    }
}

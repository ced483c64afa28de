/*
 * Carries either an unlock (first constructor) or a theme's finishing step (second). run branches
 * on kind: 0 for the theme, every other kind for the unlock. Both paths do their work on the
 * calling thread, then hand a follow-up task holding this object to the UI thread, where its
 * fields are read again.
 */
package unnamed;

import android.app.Activity;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.AppDetail;

/**
 * Kind 5: an app the user unlocked (icon, an AppDetail; index its place in allApps2, -1 when not
 * there). Its locked row goes and its home items lose the lock off the main thread, then
 * RefreshTask 5 redraws it unlocked, lets unlockListener go and refreshes the lists.
 * Kind 0: the last step of MainActivity.refreshIconSettings, once a theme's resources are loaded:
 * off the main thread the theme's task bar picture is looked up in its package (colorRes[0], the
 * drawable's id, left as it was when the theme has none), then ActionRunnable 24 applies the
 * theme on the main thread (its wallpaper into wallpaperRes[0], the bar colours, the lists).
 */
public final class AppUnlockHolder implements Runnable {
    /**
     * Typed Object so one class serves both jobs; kind 0 expects a MainActivity, while the unlock
     * path needs any Activity.
     */
    public final Object activity;
    public final Object icon;
    public final Object unlockListener;
    public final int index;
    public final byte kind;
    /** Kind 0: the lock screen mode (AdPolicy.getLockerMode) when the theme was applied. */
    public final int lockerMode;
    /**
     * One-slot arrays shared with the follow-up task, so a value written here is seen there.
     */
    public final int[] colorRes;
    public final int[] wallpaperRes;

    public AppUnlockHolder(Object activity, Object icon, Object unlockListener, int index, byte kind) {
        this.activity = activity;
        this.icon = icon;
        this.unlockListener = unlockListener;
        this.index = index;
        this.kind = kind;
        this.lockerMode = 0;
        this.colorRes = null;
        this.wallpaperRes = null;
    }

    public AppUnlockHolder(MainActivity activity, int lockerMode, int[] colorRes, int[] wallpaperRes, byte kind) {
        this.activity = activity;
        this.icon = null;
        this.unlockListener = null;
        this.index = -1;
        this.kind = kind;
        this.lockerMode = lockerMode;
        this.colorRes = colorRes;
        this.wallpaperRes = wallpaperRes;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            MainActivity mainActivity = (MainActivity) this.activity;
            // Without loaded theme resources the lookup is skipped, but the theme is still
            // applied.
            if (mainActivity.resources != null) {
                // getIdentifier returns 0 when the theme has no such drawable, so only a positive
                // id replaces colorRes[0].
                int barRes = mainActivity.resources.getIdentifier("taskbar_bg", "drawable", mainActivity.appPackage);
                if (barRes > 0) {
                    this.colorRes[0] = barRes;
                }
            }
            mainActivity.runOnUiThread(new ActionRunnable(this, (byte) 24));
            return;
        }
        AppDetail app = (AppDetail) this.icon;
        // The stored lock row is deleted before the in-memory state changes, and both finish
        // before the UI refresh is posted.
        FileExplorerApp.getDatabase().getLockedAppDao().delete(app.pkg, app.isCurrentUser);
        LauncherItemUtils.setLockedState(app.pkg, app.isCurrentUser, false);
        ((Activity) this.activity).runOnUiThread(new RefreshTask(this, (byte) 5));
    }
}

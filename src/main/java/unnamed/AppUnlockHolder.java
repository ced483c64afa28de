package unnamed;

import android.app.Activity;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.model.AppDetail;

/**
 * Kind 5: an app the user unlocked (icon, an AppDetail; index its place in allApps2, -1 when not
 * there). Its locked row goes and its home items lose the lock off the main thread, then
 * RefreshTask 5 redraws it unlocked, lets unlockListener go and refreshes the lists.
 */
public final class AppUnlockHolder implements Runnable {
    public final Object activity;
    public final Object icon;
    public final Object unlockListener;
    public final int index;
    public final byte kind;

    public AppUnlockHolder(Object activity, Object icon, Object unlockListener, int index, byte kind) {
        this.activity = activity;
        this.icon = icon;
        this.unlockListener = unlockListener;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AppDetail app = (AppDetail) this.icon;
        FileExplorerApp.getDatabase().getLockedAppDao().delete(app.pkg, app.isCurrentUser);
        LauncherItemUtils.setLockedState(app.pkg, app.isCurrentUser, false);
        ((Activity) this.activity).runOnUiThread(new RefreshTask(this, (byte) 5));
    }
}

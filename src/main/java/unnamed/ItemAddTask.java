package unnamed;

import android.app.Activity;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;

/**
 * Work on desktop rows, chosen by kind. Kind 3 (background): stores item (a DesktopItemRow) in
 * ViewItemTable; with refresh set, the home page on screen is then reloaded on the main thread.
 * Kind 0 (main thread): a page's rows were reset to unplaced (DeferredAction 5, item the rows), so
 * the pages are shown again and lay them out anew.
 */
public final class ItemAddTask implements Runnable {
    public final byte kind;
    public final Object item;
    public final Activity activity;
    public final boolean refresh;

    public ItemAddTask(byte kind, Object item, Activity activity, boolean refresh) {
        this.kind = kind;
        this.item = item;
        this.activity = activity;
        this.refresh = refresh;
    }

    public ItemAddTask(Object owner, Object rows, byte kind) {
        this.kind = kind;
        this.item = rows;
        this.activity = (Activity) ((DeferredAction) owner).target;
        this.refresh = true;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                if (this.activity instanceof MainActivity && !this.activity.isFinishing()) {
                    ((MainActivity) this.activity).notifyAdapters();
                }
                return;
            case 3:
                try {
                    FileExplorerApp.getDatabase().getViewItemDao().insert((DesktopItemRow) this.item);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (this.refresh && this.activity instanceof MainActivity) {
                    MainActivity main = (MainActivity) this.activity;
                    LauncherItemUtils.runOnUiThread(main, () -> {
                        if (main.homeScreen != null) {
                            main.homeScreen.reloadPage();
                        }
                    });
                }
                return;
            default:
                throw new IllegalStateException("No task for kind " + this.kind);
        }
    }
}

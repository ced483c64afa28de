/*
 * Runnable that performs one of three desktop row jobs chosen by kind, passing work to the main
 * thread through LauncherItemUtils.runOnUiThread. Kinds 3 and 9 write to the database and post
 * their view work back to the main thread, while kind 0 works on views directly. Any other kind
 * throws IllegalStateException.
 */
package unnamed;

import android.app.Activity;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;

/**
 * Work on desktop rows, chosen by kind. Kind 3 (background): stores item (a DesktopItemRow) in
 * ViewItemTable; with refresh set, the home page on screen is then reloaded on the main thread.
 * Kind 0 (main thread): a page's rows were reset to unplaced (DeferredAction 5, item the rows), so
 * the pages are shown again and lay them out anew. Kind 9 (background): a batch of placed items
 * saved with their cells, then the callback told on the main thread.
 */
public final class ItemAddTask implements Runnable {
    public final byte kind;
    public final Object item;
    public final Activity activity;
    public final boolean refresh;
    /** Kind 9: told on the main thread once the batch is saved (ActivityListener or ItemAction). */
    public Object callback;

    public ItemAddTask(byte kind, Object item, Activity activity, boolean refresh) {
        this.kind = kind;
        this.item = item;
        this.activity = activity;
        this.refresh = refresh;
    }

    public ItemAddTask(byte kind, Object items, Activity activity, Object callback, boolean refresh) {
        this(kind, items, activity, refresh);
        this.callback = callback;
    }

    public ItemAddTask(Object owner, Object rows, byte kind) {
        this.kind = kind;
        this.item = rows;
        // The owner must be a DeferredAction whose target is an Activity, or these casts throw;
        // refresh is always true here.
        this.activity = (Activity) ((DeferredAction) owner).target;
        this.refresh = true;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Nothing happens when the activity is not a MainActivity or is already finishing.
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
                    // The reload runs on the main thread, and homeScreen is checked there because
                    // it may be null by then.
                    LauncherItemUtils.runOnUiThread(main, () -> {
                        if (main.homeScreen != null) {
                            main.homeScreen.reloadPage();
                        }
                    });
                }
                return;
            case 9: {
                // Items MainActivity placed itself (a widget or an added item with its cell and
                // span chosen): saved with their coordinates and spans, then the callback runs.
                java.util.List<desktop.Entity.ViewItem> items = (java.util.List<desktop.Entity.ViewItem>) this.item;
                DesktopItemRow[] rows = new DesktopItemRow[items.size()];
                for (int i = 0; i < rows.length; i++) {
                    desktop.Entity.ViewItem viewItem = items.get(i);
                    // The spans are read before toDbItem and written back to both the row and the
                    // view item, so both keep the spans the item came in with.
                    int spanX = viewItem.spanX;
                    int spanY = viewItem.spanY;
                    // An item with no parent folder is saved under "Desktop".
                    DesktopItemRow row = LauncherItemUtils.toDbItem(viewItem.parentFolder != null ? viewItem.parentFolder : "Desktop", viewItem);
                    viewItem.spanX = row.spanX = spanX;
                    viewItem.spanY = row.spanY = spanY;
                    // The item's coordinates are copied from the view item onto the row.
                    row.xP = viewItem.xP;
                    row.yP = viewItem.yP;
                    row.xL = viewItem.xL;
                    row.yL = viewItem.yL;
                    rows[i] = row;
                }
                // All rows go in one insert call; if that call throws, the task ends before the
                // callback is posted.
                FileExplorerApp.getDatabase().getViewItemDao().insert(rows);
                // Copied to a final local for the lambda; a callback of neither type is ignored.
                final Object done = this.callback;
                LauncherItemUtils.runOnUiThread(this.activity, () -> {
                    if (done instanceof ActivityListener) {
                        ((ActivityListener) done).runAction();
                    } else if (done instanceof ItemAction) {
                        ((ItemAction) done).perform();
                    }
                });
                return;
            }
            default:
                // Reached for any kind other than 0, 3 and 9.
                throw new IllegalStateException("No task for kind " + this.kind);
        }
    }
}

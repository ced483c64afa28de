/*
 * Carries one boolean result to the main thread and applies it by kind. The target is cast to a
 * different type for each kind: an ActionRunnable that wraps an activity, a MainActivity, a
 * MainTask or a ShortcutCallback. Kinds without a case do nothing.
 */
package unnamed;

import android.view.View;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * A result handed to the main thread, by kind: 0 tells the settings screen whether the backup was
 * written (flag), 2 turns the home page toward the edge an item is
 * held at (flag: the right edge), 3 shows the flashlight tile only on devices with a flash
 * (flag), 4 hands the flag to a waiting callback.
 */
public final class FlashUiAction implements Runnable {
    public final byte kind;
    public final Object target;
    public final boolean flag;

    public FlashUiAction(byte kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // The backup's outcome (ActionRunnable 14), told on the settings screen.
                android.app.Activity activity = (android.app.Activity) ((ActionRunnable) this.target).target;
                // A finishing activity gets no toast.
                if (!activity.isFinishing()) {
                    android.widget.Toast.makeText(activity, this.flag ? com.themestime.mac.ui.launcher.R.string.backup_successful
                            : com.themestime.mac.ui.launcher.R.string.backup_failed, android.widget.Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 2: {
                MainActivity activity = (MainActivity) this.target;
                // Cleared first, so it is reset even when the pager is not ready and no page
                // turns.
                activity.dragPending = false;
                if (activity.viewPager == null || activity.viewPager.getAdapter() == null) {
                    return;
                }
                // One page toward the requested edge; for example, page 2 becomes 3 when flag is
                // true and 1 when it is false.
                int page = activity.viewPager.getCurrentItem() + (this.flag ? 1 : -1);
                // A target past either end, such as -1 from page 0, leaves the pager where it is.
                if (page >= 0 && page < activity.viewPager.getAdapter().getCount()) {
                    activity.viewPager.setCurrentItem(page, true);
                }
                return;
            }
            case 3: {
                MainActivity activity = ((MainTask) this.target).activity;
                // Stored even when the tile view does not exist yet.
                activity.isTorchAvailable = this.flag;
                if (activity.panelTileView != null) {
                    // GONE, not INVISIBLE, so a device without a flash keeps no empty space for
                    // the tile.
                    activity.panelTileView.setVisibility(this.flag ? View.VISIBLE : View.GONE);
                }
                return;
            }
            case 4:
                ((ShortcutCallback) this.target).onResult(this.flag);
                return;
            default:
                return;
        }
    }
}

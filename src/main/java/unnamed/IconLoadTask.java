/*
 * run does all its work in one UI-thread post. It orders the pages with the shown one first and
 * checks them all for the package. It then tries each page in that order until one accepts the
 * item, and calls the callback, if any, with the outcome.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;

import desktop.Entity.ViewItem;

/**
 * Kind 0: puts an item on the home screen, on the page shown if it has a free place, else on the
 * first other loaded page that has one. An item whose package is already on a page is not added
 * twice. The callback hears whether the item is on the home screen.
 */
public final class IconLoadTask implements Runnable {
    public final MainActivity activity;
    public final ViewItem item;
    public final ShortcutCallback callback;
    public final byte kind;

    public IconLoadTask(MainActivity activity, ViewItem item, ShortcutCallback callback, byte kind) {
        this.activity = activity;
        this.item = item;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        activity.runOnUiThread(() -> {
            // If the activity closed before the post ran, nothing changes and the callback is not
            // called.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            boolean placed = false;
            java.util.ArrayList pages = activity.getHomeScreens();
            HomeScreenView current = activity.homeScreen;
            if (current != null) {
                // Removed and put back at index 0, so the shown page is both checked and filled
                // first.
                pages.remove(current);
                pages.add(0, current);
            }
            boolean present = false;
            // An item without a package skips the duplicate check and always goes to placement.
            if (this.item.pkg != null) {
                for (Object page : pages) {
                    if (((HomeScreenView) page).findItemByPackage(this.item.pkg, this.item.isCurrentUser) != null) {
                        present = true;
                        break;
                    }
                }
            }
            if (present) {
                // Already present counts as placed, so IconPlacedCallback records it as done.
                placed = true;
            } else {
                for (Object page : pages) {
                    if (((HomeScreenView) page).addItemToPlaceholder(this.item)) {
                        placed = true;
                        break;
                    }
                }
            }
            if (this.callback != null) {
                this.callback.onResult(placed);
            }
        });
    }
}

/*
 * When the folder work completes, each dock item gets its icon loaded and the empty view is
 * refreshed, unless the activity is finishing or destroyed.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;
import desktop.Entity.ViewItem;

/** After the games folder is made, the first-run home items gathered with it are placed on the home screen. */
public final class GamesFolderCallback implements CompletionListener {
    public final MainActivity activity;

    public GamesFolderCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        MainActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Iterates a copy of dockItems, so the loop is unaffected if the list changes while icons
        // load.
        for (Object item : new java.util.ArrayList<>(activity.dockItems)) {
            activity.loadAppIcon((ViewItem) item, null);
        }
        activity.updateEmptyViewVisibility();
    }
}

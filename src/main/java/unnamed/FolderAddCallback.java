/*
 * Runs once a new folder is ready: the home view places it, and the wrapped callback then gets the
 * same event whether or not a place was found. dismiss only passes the dismissal on.
 */
package unnamed;

import android.app.Activity;

import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

/**
 * Puts a newly made folder on its desktop page once it is ready (the page's first free slot, saved
 * there), then tells the caller's callback. A full page shows a toast instead.
 */
public final class FolderAddCallback implements ItemCallback {
    public final Activity activity;
    public final HomeScreenView home;
    public final ViewItem folder;
    public final ItemCallback callback;

    public FolderAddCallback(Activity activity, HomeScreenView home, ViewItem folder, ItemCallback callback) {
        this.activity = activity;
        this.home = home;
        this.folder = folder;
        this.callback = callback;
    }

    @Override
    public final void handleEvent(ItemEvent event) {
        if (!this.home.addItemToPlaceholder(this.folder)) {
            // A false result means the page had no free slot; the folder is not placed, but the
            // callback below still runs.
            ToastUtils.makeText(this.activity, R.string.no_space_on_desktop, 1).show();
        }
        // The wrapped callback is optional; with null, both methods do nothing more.
        if (this.callback != null) {
            this.callback.handleEvent(event);
        }
    }

    @Override
    public final void dismiss() {
        if (this.callback != null) {
            this.callback.dismiss();
        }
    }
}

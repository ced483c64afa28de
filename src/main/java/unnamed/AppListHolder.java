/*
 * Receives each finished home item, possibly off the main thread, and posts it to the UI thread so
 * only that thread touches the home screen's views.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

import java.util.ArrayList;

import desktop.Entity.ViewItem;

/**
 * A list of apps (AppDetail) bound for the current home page (ActionRunnable 27): each app's home item,
 * as MainActivity.deliverAppItem builds it, takes the page's first placeholder on the UI thread.
 */
public final class AppListHolder implements ViewItemCallback {
    public final MainActivity host;
    public final ArrayList data;

    public AppListHolder(MainActivity host, ArrayList data) {
        this.host = host;
        this.data = data;
    }

    @Override
    public final void onItemReady(ViewItem item) {
        // Items are added in the order they arrive, each into the page's first placeholder at that
        // moment.
        this.host.runOnUiThread(() -> this.host.homeScreen.addItemToPlaceholder(item));
    }
}

/*
 * The callback carries the generation the page had when the load began and compares it with the
 * page's loadGeneration twice: before touching anything, and again when the icon load completes.
 * Between the two checks it sets the items, marks the page ready, runs the queued runnables and
 * the listener, and starts an icon load for items that lack icon data.
 */
package unnamed;

import android.app.Activity;

import com.calroro.maclauncher.home.HomeScreenView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Takes a page load's items (PageLoader) on the UI thread. Only the page's latest load counts: an
 * older one that finishes late is dropped. The page shows the items and is ready; drops queued
 * while it loaded run, then the page's load listener; the icons are loaded after.
 */
public final class LoadCallback2 implements Consumer<List<DesktopItem>> {

    public final HomeScreenView homeScreen;
    public final int generation;
    public final Activity activity;

    public LoadCallback2(HomeScreenView homeScreen, int generation, Activity activity) {
        this.homeScreen = homeScreen;
        this.generation = generation;
        this.activity = activity;
    }

    @Override
    public final void accept(List<DesktopItem> items) {
        HomeScreenView page = this.homeScreen;
        // Example: a load started at generation 3 that ends after a newer load set loadGeneration
        // to 4 returns here and changes nothing.
        if (generation != page.loadGeneration || activity.isFinishing()) return;
        page.setItems(items);
        page.shownGeneration = generation;
        page.ready = true;
        // The queue is copied to an array and cleared before running, so a runnable that queues
        // another one does not disturb the loop; the new one stays queued.
        Runnable[] pending = page.pendingAnimations.toArray(new Runnable[0]);
        page.pendingAnimations.clear();
        for (Runnable r : pending) r.run();
        if (page.loadListener != null) page.loadListener.run();
        // Icons come after the layout: the loaded ones are drawn if this is still the latest load.
        ArrayList<DesktopItem> missing = new ArrayList<>();
        for (int i = 0; i < items.size(); i++)
            if (!items.get(i).isFloating() && items.get(i).iconData == null) missing.add(items.get(i));
        if (!missing.isEmpty())
            FolderLoader.loadItems(activity, missing, page.grid, loaded -> {
                // Checked again because a newer load may have started while the icons were
                // loading.
                if (generation == page.loadGeneration) page.refreshTiles();
            });
    }
}

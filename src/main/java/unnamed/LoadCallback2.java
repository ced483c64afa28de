package unnamed;

import android.app.Activity;

import com.calroro.maclauncher.home.HomeScreenView;

import java.util.List;
import java.util.function.Consumer;

/**
 * Takes a page load's items (PageLoader) on the UI thread. Only the page's latest load counts: an
 * older one that finishes late is dropped. The page shows the items and is ready; drops queued
 * while it loaded run, then the page's load listener.
 */
public final class LoadCallback2 implements Consumer<List<DesktopItem>> {

    public final HomeScreenView page;
    public final int generation;
    public final Activity activity;

    public LoadCallback2(HomeScreenView page, int generation, Activity activity) {
        this.page = page;
        this.generation = generation;
        this.activity = activity;
    }

    @Override
    public final void accept(List<DesktopItem> items) {
        HomeScreenView page = this.page;
        if (generation != page.loadGeneration || activity.isFinishing()) return;
        page.setItems(items);
        page.ready = true;
        Runnable[] pending = page.pendingAnimations.toArray(new Runnable[0]);
        page.pendingAnimations.clear();
        for (Runnable r : pending) r.run();
        if (page.loadListener != null) page.loadListener.run();
    }
}

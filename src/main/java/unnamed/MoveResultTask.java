/*
 * Finishes a move of home screen items on the UI thread, using only values fixed when the task was
 * built. It trims the source page's list, turns the pager, then runs the callback, in that order.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;

/**
 * Kind 0: the end of MainActivity.moveItemsToPage on the UI thread. When the items were only
 * saved to the other page (no ready target page), they leave the source page's list here; with
 * some moved and shouldMove set, the pager turns to the target page. Then callback runs.
 */
public final class MoveResultTask implements Runnable {
    public final MainActivity activity;
    public final boolean shouldMove;
    public final int moved;
    public final int pageIndex;
    public final Runnable callback;
    public final boolean movedInViews;
    public final HomeScreenView source;
    public final byte kind;

    public MoveResultTask(MainActivity activity, boolean shouldMove, int moved, int pageIndex, Runnable callback, boolean movedInViews, HomeScreenView source, byte kind) {
        this.activity = activity;
        this.shouldMove = shouldMove;
        this.moved = moved;
        this.pageIndex = pageIndex;
        this.callback = callback;
        this.movedInViews = movedInViews;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (moved > 0 && !movedInViews) {
            int page = source.getPage();
            // Keeps only items on the source's current page: with the source on page 2, items now
            // marked for page 3 leave, and the views are rebuilt from what remains.
            source.items.removeIf(it -> it.page != page);
            source.rebuildViews();
        }
        // An animated turn, skipped when nothing moved or the pager is missing.
        if (moved > 0 && shouldMove && activity.viewPager != null) activity.viewPager.setCurrentItem(pageIndex, true);
        if (callback != null) callback.run();
    }
}

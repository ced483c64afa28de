/*
 * Holds, unchanged after construction, the two values the page relayout steps pass along: the
 * launcher activity and which page to rebuild.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * One home page being laid out again after the grid size changed: the activity and the page's
 * index. Its rows are reset, reloaded and handed back page by page (DeferredTask 4, MultiTask 21
 * and 12, RefreshTask 3).
 */
public final class HomeHost {
    public final MainActivity activity;
    public final int pageIndex;

    public HomeHost(MainActivity activity, int pageIndex) {
        this.activity = activity;
        this.pageIndex = pageIndex;
    }
}

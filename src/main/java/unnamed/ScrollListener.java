/*
 * One listener type serves two lists, chosen by constructor. The wallpaper constructor keeps the
 * activity and the grid layout manager. The home constructor keeps only MainActivity and sets kind
 * 0, leaving the wallpaper fields null. Each callback tests kind before touching fields, so each
 * path reads only the fields its constructor set.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.background.WallpapersActivity;

/**
 * Scrolling the wallpaper grid (kind 1) down near its end (the last six cells) loads the next
 * page, unless one is loading or the last page came. Kind 0 (the start menu's app list): a drag
 * closes the keyboard of the search field and takes its focus.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final WallpapersActivity activity;
    public final GridLayoutManager layoutManager;
    public final byte kind;
    public final MainActivity home;

    public ScrollListener(WallpapersActivity activity, GridLayoutManager layoutManager, byte kind) {
        this.activity = activity;
        this.layoutManager = layoutManager;
        this.kind = kind;
        this.home = null;
    }

    public ScrollListener(MainActivity home) {
        this.activity = null;
        this.layoutManager = null;
        this.kind = 0;
        this.home = home;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Reacts only at the start of a drag, and only while the search field holds focus.
        if (kind == 0 && newState == RecyclerView.SCROLL_STATE_DRAGGING && home.searchEditText != null && home.searchEditText.hasFocus()) {
            LauncherUtils.hideKeyboard(home, home.searchEditText);
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (kind == 0) return;
        // A positive dy means the list moved toward its end. Upward scrolls, a load already in
        // progress and a reached last page never fetch.
        if (dy <= 0 || activity.isLoading || activity.isLastPage) return;
        // For example, with 40 items, a last visible position of 34 or more requests the next
        // page.
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 6) {
            activity.loadWallpapers(activity.selectedCategory, true);
        }
    }
}

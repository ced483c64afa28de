package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.background.WallpapersActivity;

/**
 * Scrolling the wallpaper grid (kind 1) down near its end (the last six cells) loads the next
 * page, unless one is loading or the last page came.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final WallpapersActivity activity;
    public final GridLayoutManager layoutManager;
    public final byte kind;

    public ScrollListener(WallpapersActivity activity, GridLayoutManager layoutManager, byte kind) {
        this.activity = activity;
        this.layoutManager = layoutManager;
        this.kind = kind;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0 || activity.isLoading || activity.isLastPage) return;
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 6) {
            activity.loadWallpapers(activity.selectedCategory, true);
        }
    }
}

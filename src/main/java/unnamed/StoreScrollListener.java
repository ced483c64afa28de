/*
 * Watches downward scrolls of a store list and calls loadMore once the last visible row is within
 * five rows of the end.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolling a store page's list down near its end (the last five rows) asks for the next page,
 * unless one is loading or the list has ended. Kind 1 is the store page.
 */
public final class StoreScrollListener extends RecyclerView.OnScrollListener {
    public final StoreFragment fragment;
    public final byte kind;

    public StoreScrollListener(StoreFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Scrolling up or not at all, a load already running, or a list that has ended all stop
        // here, so scrolling during a load asks for nothing more.
        if (dy <= 0 || fragment.loading || fragment.endReached) return;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) return;
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        // With 40 rows, reaching row index 35 or later starts a load.
        if (last >= manager.getItemCount() - 5) {
            fragment.loadMore();
        }
    }
}

/*
 * Wraps a settings adapter and the list it shows, updating the list and telling the adapter what
 * changed.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Keeps a list of settings rows current: refresh() redraws every row (RefreshTask's default kind
 * runs it on each whole second), refresh(position, item, changed) puts a row's new value in
 * (DispatchRunnable kind 25, once it was read off the main thread).
 */
public final class DelayedRefresher {
    /**
     * Bound to the main looper, so work posted through it runs on the UI thread whichever thread
     * built this object.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final RecyclerView.Adapter adapter;
    public final ArrayList<SettingsItem> items;

    public DelayedRefresher(RecyclerView.Adapter adapter, ArrayList<SettingsItem> items) {
        this.adapter = adapter;
        this.items = items;
    }

    public final void refresh() {
        adapter.notifyDataSetChanged();
    }

    public final void refresh(int position, SettingsItem item, boolean changed) {
        // An out-of-range position, such as 5 in a five-item list, is ignored instead of throwing
        // from set.
        if (position < 0 || position >= items.size()) {
            return;
        }
        items.set(position, item);
        // With changed false the list still takes the new item, but the row is not redrawn until
        // the next full refresh.
        if (changed) {
            adapter.notifyItemChanged(position);
        }
    }
}

/*
 * Observes a RecyclerView adapter. For kind 2 it centres the app grid again after a full change,
 * an insertion or a removal; every other kind ignores all events.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * Changes in a list's adapter, by kind. 2 (the start menu's app list): when apps are added,
 * removed or the list is replaced, a short row of apps is centred again.
 */
public final class AdapterListener extends RecyclerView.AdapterDataObserver {
    public final MainActivity activity;
    public final byte kind;

    public AdapterListener(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Moves and in-place item changes are not overridden, so they leave the centring as it is.
     */
    @Override
    public final void onChanged() {
        if (kind == 2) activity.centerAppGrid();
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        if (kind == 2) activity.centerAppGrid();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        if (kind == 2) activity.centerAppGrid();
    }
}

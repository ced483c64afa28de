package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the list adapter that mixes native ads (Google Mobile Ads) into the widget picker's
 * grid after a given row. No ad is loaded, so it shows the wrapped adapter's rows unchanged.
 */
public final class AdListAdapter extends RecyclerView.Adapter {

    public final NativeAdLoader loader;
    public final RecyclerView.Adapter inner;
    public final int adRow;
    public final int style;

    public AdListAdapter(NativeAdLoader loader, RecyclerView.Adapter inner, int adRow, int style) {
        this.loader = loader;
        this.inner = inner;
        this.adRow = adRow;
        this.style = style;
        setHasStableIds(inner.hasStableIds());
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start, count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start, count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start, count);
            }
        });
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        inner.onBindViewHolder(holder, position);
    }
}

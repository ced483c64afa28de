/*
 * Gives header rows a span of 2 and every other item a span of 1, so headers fill a whole row in a
 * two-column grid.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

/** Widget picker grid: section headers take the whole row, tiles one of the two columns. */
public final class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public final WidgetListAdapter adapter;

    public GridSpanLookup(WidgetListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        // Any view type other than the header counts as a tile.
        return adapter.getItemViewType(position) == WidgetListAdapter.TYPE_HEADER ? 2 : 1;
    }
}

/*
 * Chooses a view type for each list position from the items held by the adapter stored in the data
 * source's webView field: type 1 items give 1, anything else gives 2.
 */
package unnamed;

import java.util.ArrayList;

public final class ListItemViewTypes extends ListAdapterBase {
    public final WidgetLoader dataSource;

    public ListItemViewTypes(WidgetLoader dataSource2) {
        super((byte) 5);
        this.dataSource = dataSource2;
    }

    @Override
    public final int getItemViewType(int position) {
        ArrayList<ListItem> list = (ArrayList) ((LauncherListAdapter) this.dataSource.webView).items;
        // A position past the end of the list gives 2 instead of throwing.
        if (position < list.size() && list.get(position).type == 1) {
            return 1;
        }
        return 2;
    }
}

/*
 * Refreshes one desktop item on its page when a list of items arrives. The list passed to accept
 * is ignored, and only the item captured at construction is redrawn.
 */
package unnamed;

import com.calroro.maclauncher.home.HomeScreenView;

import java.util.List;
import java.util.function.Consumer;

/** Kind 1: a folder's icon was composed again (its contents changed); the page redraws that folder. */
public final class RemoveCallback implements Consumer<List<DesktopItem>> {

    public final HomeScreenView page;
    public final DesktopItem item;
    public final byte kind;

    public RemoveCallback(HomeScreenView page, DesktopItem item, byte kind) {
        this.page = page;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void accept(List<DesktopItem> items) {
        page.refreshItem(item);
    }
}

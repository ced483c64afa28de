package unnamed;

import android.app.Activity;

import com.calroro.maclauncher.home.HomeScreenView;

import java.util.List;
import java.util.function.Consumer;

/**
 * A home page's items came back from FolderLoader with their icons: their views are drawn again.
 * Kind 2 (an item put into a placeholder) and 4 (an item placed at a cell) also save where the
 * items now are.
 */
public final class PersistCallback implements Consumer<List<DesktopItem>> {

    public final HomeScreenView page;
    public final byte kind;

    public PersistCallback(HomeScreenView page, byte kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void accept(List<DesktopItem> items) {
        for (int i = 0; i < items.size(); i++) page.refreshItem(items.get(i));
        if (kind == 2 || kind == 4) {
            Activity activity = page.getHostActivity();
            if (activity != null) FullScreenContentCallback.saveItems(activity, items, page.grid, page.getPage());
        }
    }
}

/*
 * A consumer handed to the folder loader; it ignores the delivered list and has the folder rebuild
 * its item views from its own state.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

/** The icons of an open folder's items are loaded (FolderLoader): the folder shows them. */
public final class IconsLoadedCallback implements Consumer<List<DesktopItem>> {
    public final HomeFolderView folder;

    public IconsLoadedCallback(HomeFolderView folder) {
        this.folder = folder;
    }

    @Override
    public final void accept(List<DesktopItem> loaded) {
        // A folder that is already closing skips the sync, so results that arrive late do not
        // touch views being torn down.
        if (!this.folder.closing) {
            this.folder.syncItemViews();
        }
    }
}

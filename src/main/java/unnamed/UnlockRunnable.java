/*
 * Runs after the hidden-apps PIN check and opens a folder named by an item's label. The owner's
 * type depends on kind, and run casts it to match.
 */
package unnamed;

/**
 * Kind 0: the hidden-apps PIN was entered, so the hidden apps folder of an ItemContextMenu opens.
 * Kind 1: the same for the Hidden Apps icon's menu (AppIconHolder) on its page.
 */
public final class UnlockRunnable implements Runnable {
    public final Object owner;
    public final byte kind;

    public UnlockRunnable(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Kind 0's owner must be an ItemContextMenu, or the cast throws
                // ClassCastException.
                ItemContextMenu menu = (ItemContextMenu) this.owner;
                // The menu item's label is passed as the name of the folder to open.
                menu.homeView.openFolder(menu.item.label);
                return;
            }
            case 1: {
                // The Hidden Apps icon's menu (AppIconHolder): the folder opens once the PIN is right.
                AppIconHolder menu = (AppIconHolder) this.owner;
                ((com.calroro.maclauncher.home.HomeScreenView) menu.payload).openFolder(((desktop.Entity.ViewItem) menu.extraObject).label);
                return;
            }
            default:
                // Any other kind fails loudly instead of doing nothing.
                throw new IllegalStateException("No action for kind " + this.kind);
        }
    }
}

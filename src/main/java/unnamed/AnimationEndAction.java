/*
 * Run when a home item's removal animation ends, it hands the item to its page's removeItem.
 */
package unnamed;

import com.calroro.maclauncher.home.HomeScreenView;

/**
 * Kind 1: the fade-out of a removed home item has ended; the item leaves its page and its cell
 * becomes a placeholder.
 */
public final class AnimationEndAction implements Runnable {

    public final HomeScreenView page;
    public final DesktopItem item;
    public final byte kind;

    public AnimationEndAction(HomeScreenView page, DesktopItem item, byte kind) {
        this.page = page;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void run() {
        page.removeItem(item);
    }
}

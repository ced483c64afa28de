/*
 * Rebinds a home page's tiles after a grid size change, as long as the page is still shown.
 */
package unnamed;

import com.calroro.maclauncher.home.HomeScreenView;

/** Kind 6: after a new grid size is laid out, the page's item views are bound again at the new cell size. */
public final class ViewTask implements Runnable {
    public final HomeScreenView screen;
    public final byte kind;

    public ViewTask(HomeScreenView screen, byte kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A page detached from its window by the time this runs is left alone.
        if (this.screen.isAttachedToWindow()) {
            this.screen.refreshTiles();
        }
    }
}

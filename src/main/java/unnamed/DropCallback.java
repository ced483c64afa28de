/*
 * Closes out a drop onto a home-page folder once the save has answered. complete always ends the
 * drag shadow first. It then either hands the item, its two pages and the folder's current view to
 * MultiTaskRunnable2, or shows the item's own view again. Nothing happens until complete is
 * called.
 */
package unnamed;

import android.view.View;

import com.calroro.maclauncher.home.HomeScreenView;

/**
 * An item dragged onto a folder of a home page (HomeScreenView.moveItemTo): told once the item
 * was saved into the folder (moved) or not (the folder is full, already holds it, or the write
 * failed). Either way the drag shadow goes. Moved: the item leaves its page and the folder pops
 * (MultiTaskRunnable2 kind 2); not moved: the item shows again where it was.
 */
public final class DropCallback {
    public final HomeScreenView target;
    public final DesktopItem folder;
    public final DragSession shadow;
    public final DesktopItemView sourceView;
    public final HomeScreenView source;
    public final DesktopItem item;

    public DropCallback(HomeScreenView target, DesktopItem folder, DragSession shadow, DesktopItemView sourceView, HomeScreenView source, DesktopItem item) {
        this.target = target;
        this.folder = folder;
        this.shadow = shadow;
        this.sourceView = sourceView;
        this.source = source;
        this.item = item;
    }

    /**
     * moved is true only when the folder save succeeded; the shadow is finished in both cases so
     * it never lingers over the page.
     */
    public final void complete(boolean moved) {
        if (this.shadow != null) {
            this.shadow.finish();
        }
        if (moved) {
            // The folder's view is looked up on the target page at this moment; the early return
            // keeps sourceView hidden because the item now lives in the folder.
            new MultiTaskRunnable2(this.target, this.source, this.item, this.target.getViewFor(this.folder), this.folder).run();
            return;
        }
        // A null sourceView is tolerated, and then nothing is shown again.
        if (this.sourceView != null) {
            this.sourceView.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Runs once when a drag has rested at a page edge long enough: it clears the controller's pending
 * flip and edge, then turns the pager one page in direction if that page exists.
 */
package unnamed;

import androidx.viewpager.widget.PagerAdapter;

import com.calroro.maclauncher.util.CustomViewPager;

/**
 * Kind 1: the finger has rested at a page edge during a drag; the pager turns one page that way
 * (when there is one) and the edge is forgotten, so resting on re-arms the next flip.
 */
public final class PageFlipTask implements Runnable {

    public final EditController controller;
    public final int direction;
    public final byte kind;

    public PageFlipTask(EditController controller, int direction, byte kind) {
        this.controller = controller;
        this.direction = direction;
        this.kind = kind;
    }

    @Override
    public final void run() {
        EditController controller = this.controller;
        // Cleared before anything else, so the controller sees no flip pending even when the pager
        // is gone and the method returns early.
        controller.pendingFlip = null;
        controller.edgeDirection = 0;
        CustomViewPager pager = controller.getPager();
        if (pager == null) return;
        PagerAdapter adapter = pager.getAdapter();
        // Example: on page 2 with direction -1 the target is 1. On page 0 it is -1, which the
        // range check refuses, so nothing turns.
        int target = pager.getCurrentItem() + direction;
        if (adapter != null && target >= 0 && target < adapter.getCount()) {
            pager.setCurrentItem(target, true);
        }
    }
}

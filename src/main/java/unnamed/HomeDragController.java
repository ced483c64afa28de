/*
 * Tracks one drag of a desktop item on a HomeScreenView and undoes its visual side effects when it
 * stops. endDrag is the exit path: it reads the shadow's bounds and restores the pending item's
 * scale. It then slides shifted icons back, cancels the shadow, shows the dragged view again and
 * snaps the item to where the shadow was, and finally calls resetState. resetState clears the drag
 * fields. Only when an item was being dragged does it also cancel a pending page flip, clear the
 * dock placeholder, re-enable paging and hide drop targets on every page of the edit controller's
 * host.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.calroro.maclauncher.dock.HomeDock;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.util.CustomViewPager;

import java.util.Collection;

/**
 * Drag state for a single HomeScreenView.
 */
public final class HomeDragController {

    public final HomeScreenView homeScreen;
    /**
     * Scaled touch slop from the screen's context, a distance in pixels.
     */
    public final float touchSlop;
    public final Rect bounds = new Rect();

    public EditController editController;
    public ViewGroup container;

    // Active drag state
    public boolean dragActive;
    public DesktopItem dragItem;
    public View dragView;
    public float touchX;
    public float touchY;
    public DragSession dragShadow;

    // Touch start position
    public float touchStartX;
    public float touchStartY;

    public CellRect dropPosition;
    /** The icon nudged towards the dragged item's cell, while one is. */
    public View lastShifted;
    public View dropTarget;

    /** The cell the dragged item sat in when the long press armed the drag. */
    public CellRect originalPosition;

    // Item whose scale is reset when the drag ends
    public DesktopItem pendingItem;

    public HomeDragController(HomeScreenView homeScreen) {
        this.homeScreen = homeScreen;
        ViewConfiguration vc = ViewConfiguration.get(homeScreen.getContext());
        this.touchSlop = (float) vc.getScaledTouchSlop();
    }

    public final void endDrag() {
        View dragView = this.dragView;
        Rect bounds = new Rect();
        // Must run before the shadow is cancelled and nulled below, or the drop bounds would be
        // lost.
        boolean hasBounds = updateBounds(bounds);
        DesktopItem pending = pendingItem;
        if (pending != null) {
            setItemScale(pending, 1.0F);
        }
        pendingItem = null;
        animateChildrenBack();
        DragSession shadow = dragShadow;
        if (shadow != null) {
            shadow.cancel();
            dragShadow = null;
        }
        if (dragView != null) {
            dragView.setVisibility(View.VISIBLE);
            // The item is snapped only when the shadow still had a view to copy bounds from.
            if (hasBounds) {
                DesktopItem item = dragItem;
                if (item != null) {
                    homeScreen.snapItemTo(item, bounds);
                }
            }
        }
        resetState();
    }

    public final void resetState() {
        // Captured before dragItem is cleared, because it decides whether the edit controller's
        // page-wide state must also be undone.
        boolean hadDrag = dragItem != null;
        dragActive = false;
        dragItem = null;
        dragView = null;
        dropPosition = null;
        pendingItem = null;

        if (hadDrag) {
            EditController ctrl = editController;
            if (ctrl != null) {
                PageFlipTask flipTask = (PageFlipTask) ctrl.pendingFlip;
                if (flipTask != null) {
                    ((Handler) ctrl.handler).removeCallbacks(flipTask);
                    ctrl.pendingFlip = null;
                }
                ctrl.edgeDirection = 0;
                DragContext host = ctrl.dragContext;

                HomeDock dock = host.activity.homeDock;
                if (dock != null) {
                    dock.clearPlaceholder();
                }

                CustomViewPager viewPager = ctrl.getPager();
                if (viewPager != null) {
                    viewPager.setPagingEnabled(true);
                    viewPager.setDragMode(false);
                }

                // Every page of the host hides its drop targets, not just this one.
                for (HomeScreenView sv : (Collection<HomeScreenView>) host.pages.values()) {
                    sv.setDropTargetsShown(false);
                }
            }
        }
        // Runs whether or not a drag was active, so this screen always leaves edit mode.
        homeScreen.setEditMode(false);
    }

    /**
     * Fills rect from the shadow and returns true only when a shadow exists and has a view;
     * otherwise rect is left untouched.
     */
    public final boolean updateBounds(Rect rect) {
        DragSession shadow = dragShadow;
        if (shadow != null && shadow.view != null) {
            shadow.copyBounds(rect);
            return true;
        }
        return false;
    }

    /**
     * Does nothing when the item has no view on this screen; otherwise it runs a 150 ms scale
     * animation on both axes.
     */
    public final void setItemScale(DesktopItem item, float scale) {
        View view = homeScreen.getViewFor(item);
        if (view != null) {
            view.animate()
                    .scaleX(scale)
                    .scaleY(scale)
                    .setDuration(150L)
                    .setInterpolator(Interpolators.STANDARD)
                    .start();
        }
    }

    /** Takes back the drop feedback on the page: the nudged icon and any shifted children return to their places. */
    public final void clearDropFeedback() {
        lastShifted = null;
        animateChildrenBack();
    }

    public final void animateChildrenBack() {
        dropTarget = null;
        for (int i = 0; i < homeScreen.getChildCount(); i++) {
            View child = homeScreen.getChildAt(i);
            // The dragged view is skipped so it keeps its own offset. Only children that are
            // actually translated are animated back to zero over 150 ms.
            if (child != dragView && (child.getTranslationX() != 0f || child.getTranslationY() != 0f)) {
                child.animate()
                        .translationX(0f)
                        .translationY(0f)
                        .setDuration(150L)
                        .setInterpolator(Interpolators.DECELERATE)
                        .start();
            }
        }
    }
}

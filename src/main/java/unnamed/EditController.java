/*
 * Holds what a cross-page drag needs between touch events, shared by whoever handles the drag.
 * getPager reaches the activity's view pager through dragContext, and pendingFlip can be queued on
 * the main-looper handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.util.CustomViewPager;

/**
 * Edit-mode state of a drag that may leave its page: the page it started on (owner), the edge the
 * finger rests at (edgeDirection: -1 left, 1 right, 0 none) and the page flip waiting for it.
 */
public final class EditController {

    public final HomeScreenView owner;
    public final DragContext dragContext;
    /**
     * Bound to the main looper, so a queued flip runs on the UI thread whichever thread posts it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A reused two-int buffer, avoiding an allocation on each use.
     */
    public final int[] location = new int[2];
    public int edgeDirection;
    public Runnable pendingFlip;

    public EditController(HomeScreenView owner, DragContext dragContext) {
        this.owner = owner;
        this.dragContext = dragContext;
    }

    public final CustomViewPager getPager() {
        return dragContext.activity.viewPager;
    }
}

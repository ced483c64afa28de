/*
 * Holds a home page and a kind. removeFolder takes a folder off the view tree and clears the
 * references to it held by the page and by the page's menu controller.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.calroro.maclauncher.home.HomeScreenView;

/**
 * Kind 11: what a home page's folder window holds on to (HomeScreenView.reloadTask): screen is the
 * page, and removeFolder takes a closed folder off the screen and out of the page's state.
 */
public final class DragLayer {

    /** The HomeScreenView the folder belongs to. */
    public final Object screen;
    public final byte kind;

    public DragLayer(Object screen, byte kind) {
        this.screen = screen;
        this.kind = kind;
    }

    /**
     * Removes folder from its parent (posted when the page is being detached, so the parent is not
     * changed while it dispatches the detach), and forgets it as the page's open folder.
     */
    public final void removeFolder(HomeFolderView folder) {
        // screen must be a HomeScreenView, or the cast throws.
        HomeScreenView page = (HomeScreenView) screen;
        // A folder with no view parent is only forgotten.
        if (folder.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) folder.getParent();
            if (page.detaching) new Handler(Looper.getMainLooper()).post(new DispatchTask2(parent, folder, (byte) 23));
            else parent.removeView(folder);
        }
        // Each reference is cleared only when it still points at this folder, so a folder opened
        // since then stays recorded.
        if (page.openFolder == folder) page.openFolder = null;
        // The menu controller may be absent.
        DesktopActionController controller = page.menuController;
        if (controller != null && controller.openFolder == folder) controller.openFolder = null;
    }
}

/*
 * Moves one item across home pages in a fixed order. The drop point is snapped to a cell and the
 * item is placed there; the move then either goes back to the source or is saved and animated.
 * Success is read from the target's items list, because placeItem returns the displaced item, not
 * a status. The save goes through FullScreenContentCallback.moveItem with both pages' grids, and
 * it is skipped, like the toast, when no activity is found for the view.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;

import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;

/**
 * A grid item dragged from one home page (the edit controller's owner) and dropped on another:
 * run once the target page is ready. The item takes the cell nearest the drop point (gridX,
 * gridY in the target's coordinates), else the page's first free place, and the move is saved
 * (the source keeps the placeholder it was left, cleared); with a shadow (valid) the item's view
 * settles from where the shadow was (rawBounds, on the screen). A full page sends the item back to
 * its cell on the source page.
 */
public final class SettleAnimation implements Runnable {
    public final EditController editController;
    public final HomeScreenView target;
    public final float gridX;
    public final float gridY;
    public final DesktopItem item;
    public final DesktopItem cleared;
    public final CellRect fromCell;
    public final boolean valid;
    public final Rect rawBounds;
    public final int targetPage;

    public SettleAnimation(EditController editController, HomeScreenView target, float gridX, float gridY, DesktopItem item,
                           DesktopItem cleared, CellRect fromCell, boolean valid, Rect rawBounds, int targetPage) {
        this.editController = editController;
        this.target = target;
        this.gridX = gridX;
        this.gridY = gridY;
        this.item = item;
        this.cleared = cleared;
        this.fromCell = fromCell;
        this.valid = valid;
        this.rawBounds = rawBounds;
        this.targetPage = targetPage;
    }

    @Override
    public final void run() {
        HomeScreenView source = this.editController.owner;
        Activity activity = FullScreenContentCallback.getActivity(this.target);
        // gridX and gridY are pixels on the target grid; the nearest cell is tried even when it is
        // taken, and placeItem settles what happens then.
        CellRect cell = this.target.getGrid().pixelToNearestCell(this.gridX, this.gridY);
        DesktopItem replaced = this.target.placeItem(this.item, cell);
        if (!this.target.items.contains(this.item)) {
            // No place on the target page: the item goes back over its placeholder.
            source.placeItem(this.item, this.fromCell);
            if (activity != null) {
                ToastUtils.makeText(activity, R.string.no_space_on_desktop, 0).show();
            }
            return;
        }
        if (activity != null) {
            // The saved record carries both ends of the move. On the target page it holds the
            // item's new cell as placed and the displaced item; on the source page it holds the
            // old cell and the cleared placeholder.
            FullScreenContentCallback.moveItem(activity, this.item, this.targetPage, this.item.cell, this.target.getGrid(), replaced,
                    source.getPage(), this.fromCell, source.getGrid(), this.cleared);
        }
        if (this.valid) {
            int[] location = new int[2];
            this.target.getLocationOnScreen(location);
            // A zero or negative scale falls back to 1, so the division below never divides by
            // zero.
            float scale = this.target.getScaleX() > 0 ? this.target.getScaleX() : 1;
            // Screen coordinates become unscaled view coordinates. For example, left 300 with the
            // view at screen x 100 and scale 0.8 gives (300 - 100) / 0.8 = 250.
            Rect from = new Rect(Math.round((this.rawBounds.left - location[0]) / scale), Math.round((this.rawBounds.top - location[1]) / scale),
                    Math.round((this.rawBounds.right - location[0]) / scale), Math.round((this.rawBounds.bottom - location[1]) / scale));
            this.target.snapItemTo(this.item, from);
        }
    }
}

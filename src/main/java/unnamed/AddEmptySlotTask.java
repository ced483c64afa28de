/*
 * Background job that saves grid positions for a drop onto a home page. It first writes the moved
 * item's position, then either moves an existing second item or inserts a new "AppEmpty" row into
 * the view-item table. The resulting id goes to a PlaceItemTask posted on the activity's UI
 * thread, but only when a folder was supplied and the id is not negative.
 */
package unnamed;

import android.graphics.Rect;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;

public final class AddEmptySlotTask implements Runnable {
    public final long pageId;
    public final int cellX;
    public final Rect rect;
    public final boolean fixed;
    public final long itemId;
    public final int spanY;
    public final Rect targetBounds;
    public final String title;
    public final DesktopItem folder;
    public final MainActivity activity;

    public AddEmptySlotTask(long pageId, int cellX, Rect rect, boolean fixed, long itemId, int spanY, Rect targetBounds, String title, DesktopItem folder, MainActivity activity) {
        this.pageId = pageId;
        this.cellX = cellX;
        this.rect = rect;
        this.fixed = fixed;
        this.itemId = itemId;
        this.spanY = spanY;
        this.targetBounds = targetBounds;
        this.title = title;
        this.folder = folder;
        this.activity = activity;
    }

    @Override
    public final void run() {
        long id;
        // Written first and unconditionally, using the top-left corner of rect.
        GridLayoutUtil.updatePosition(this.pageId, this.cellX, this.rect.left, this.rect.top, this.fixed);
        long targetId = this.itemId;
        // A non-negative itemId names an existing row, which is moved to the top-left corner of
        // targetBounds. A negative itemId asks for a new placeholder row instead.
        if (targetId >= 0) {
            GridLayoutUtil.updatePosition(targetId, this.spanY, this.targetBounds.left, this.targetBounds.top, this.fixed);
            id = targetId;
        } else {
            DesktopItemRow item = new DesktopItemRow();
            item.type = "AppEmpty";
            item.parentFolder = this.title;
            item.pageNo = this.spanY;
            item.xP = this.targetBounds.left;
            int top = this.targetBounds.top;
            item.yP = top;
            // xL and yL copy xP and yP, both taken from targetBounds' left and top.
            item.xL = item.xP;
            item.yL = top;
            try {
                id = FileExplorerApp.getDatabase().getViewItemDao().add(item);
            } catch (Exception e) {
                AppFilter.logError(e, new StringBuilder("could not add an empty slot: "), "HomeRepository");
                // -1 marks the failed insert, so the UI-thread step below is skipped.
                id = -1;
            }
        }
        if (this.folder != null && id >= 0) {
            this.activity.runOnUiThread(new PlaceItemTask(this.folder, id));
        }
    }
}

/*
 * One class serves two unrelated drags, told apart by which constructor filled it: the
 * widget-picker form (adapter, entry, holder) or the folder form (folder, shadow, itemView). The
 * fields of the other form stay null. run does work only for kind 4, where it calls
 * removeFromFolder, and returnToFolder is that drag's other outcome. isOpen returns false without
 * side effects when the row or the activity is gone. Otherwise it fills MainActivity's
 * pending-widget fields, hides the picker and hands a preview bitmap to the activity before
 * returning true.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * Kind 12: the gate of a launcher widget row's drag in the widget picker (TouchHandler). isOpen
 * lets the drag begin while the row is still shown: the widget is recorded as the one to place on
 * drop (MainActivity.onWidgetDropped places a pending launcher widget at its row and id), the
 * picker's window is hidden (not dismissed, so a cancelled drag brings it back), and the row's
 * preview is shown under the finger.
 * Kind 4: an item dragged out of an open folder (HomeFolderView) onto the page. run (the item was
 * saved on the page): it leaves the folder and its shadow goes; returnToFolder (it stays): the
 * shadow flies back onto its place in the folder, which shows it again.
 */
public final class DropCallback2 implements Runnable {

    public final LauncherListAdapter adapter;
    public final WidgetEntry entry;
    public final WidgetPickerLauncherViewHolder holder;
    public final byte kind;
    public final HomeFolderView folder;
    public final DragSession shadow;
    public final DesktopItemView itemView;

    public DropCallback2(LauncherListAdapter adapter, WidgetEntry entry, WidgetPickerLauncherViewHolder holder, byte kind) {
        this.adapter = adapter;
        this.entry = entry;
        this.holder = holder;
        this.kind = kind;
        this.folder = null;
        this.shadow = null;
        this.itemView = null;
    }

    public DropCallback2(HomeFolderView folder, DragSession shadow, DesktopItemView itemView, byte kind) {
        this.adapter = null;
        this.entry = null;
        this.holder = null;
        this.kind = kind;
        this.folder = folder;
        this.shadow = shadow;
        this.itemView = itemView;
    }

    @Override
    public final void run() {
        // Any other kind, including 12, makes run do nothing.
        if (this.kind == 4) {
            removeFromFolder();
        }
    }

    /**
     * Requires the folder-form constructor, since shadow and folder are dereferenced; the shadow
     * ends before the folder's list shrinks and its item views are resynced against that list.
     */
    public final void removeFromFolder() {
        this.shadow.finish();
        this.folder.items.remove(this.itemView.getItem());
        this.folder.syncItemViews();
        this.itemView.setVisibility(View.VISIBLE);
    }

    /**
     * The shadow animates back over 150 ms; both callbacks, kinds 14 and 15, receive itemView.
     */
    public final void returnToFolder() {
        this.shadow.animateBack(new ActionCallbackHolder(this.itemView, new int[2], (byte) 14), false, 150L,
                new ActionTask3(this.itemView, (byte) 15));
    }

    public final boolean isOpen() {
        MainActivity activity = (MainActivity) adapter.context;
        // A row scrolled off the window, or an activity on its way out, means the drag must not
        // start, so false is returned before any state changes.
        if (!holder.itemView.isAttachedToWindow() || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        // cancelPlacement is reset to false along with the pending fields, so each drag starts
        // from the same state.
        activity.pendingLauncherWidget = true;
        activity.pendingWidgetRow = entry.row;
        activity.pendingWidgetId = entry.id;
        activity.cancelPlacement = false;
        ServiceContainer coordinator = (ServiceContainer) adapter.sourceIcons;
        // The picker dialog is reached through sourceIcons' context; with no coordinator or
        // context the window is null and the picker is left as it is.
        Window window = coordinator != null && coordinator.context != null ? ((Dialog) coordinator.context).getWindow() : null;
        if (window != null) {
            window.setDimAmount(0.0f);
            window.getDecorView().setVisibility(View.INVISIBLE);
        }
        // The drawable the row already shows is preferred; the entry's preview resource is only
        // loaded when the ImageView has none.
        Drawable preview = holder.previewImage.getDrawable();
        if (preview == null) {
            preview = activity.getDrawable(entry.previewRes);
        }
        int width = preview != null ? preview.getIntrinsicWidth() : 0;
        int height = preview != null ? preview.getIntrinsicHeight() : 0;
        // Drawables without a natural size report 0 or -1 here, so the ImageView's laid-out size
        // is used instead; for example, a colour drawable in a 200×120 view is drawn at 200×120.
        if (width <= 0 || height <= 0) {
            width = holder.previewImage.getWidth();
            height = holder.previewImage.getHeight();
        }
        // If the sizes are still 0 (the view is not laid out yet), no preview is shown, but the
        // drag still proceeds and true is returned.
        if (preview != null && width > 0 && height > 0) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Drawing a separate mutated copy keeps setBounds from resizing the drawable the row
            // displays; without a constant state the row's own drawable gets these bounds.
            Drawable copy = preview.getConstantState() != null ? preview.getConstantState().newDrawable().mutate() : preview;
            copy.setBounds(0, 0, width, height);
            copy.draw(canvas);
            activity.showDragPreview(bitmap);
        }
        return true;
    }
}

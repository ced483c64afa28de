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
 */
public final class DropCallback2 {

    public final LauncherListAdapter adapter;
    public final WidgetEntry entry;
    public final WidgetPickerLauncherViewHolder holder;
    public final byte kind;

    public DropCallback2(LauncherListAdapter adapter, WidgetEntry entry, WidgetPickerLauncherViewHolder holder, byte kind) {
        this.adapter = adapter;
        this.entry = entry;
        this.holder = holder;
        this.kind = kind;
    }

    public final boolean isOpen() {
        MainActivity activity = (MainActivity) adapter.context;
        if (!holder.itemView.isAttachedToWindow() || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        activity.pendingLauncherWidget = true;
        activity.pendingWidgetRow = entry.row;
        activity.pendingWidgetId = entry.id;
        activity.cancelPlacement = false;
        ServiceContainer coordinator = (ServiceContainer) adapter.sourceIcons;
        Window window = coordinator != null && coordinator.context != null ? ((Dialog) coordinator.context).getWindow() : null;
        if (window != null) {
            window.setDimAmount(0.0f);
            window.getDecorView().setVisibility(View.INVISIBLE);
        }
        Drawable preview = holder.previewImage.getDrawable();
        if (preview == null) {
            preview = activity.getDrawable(entry.previewRes);
        }
        int width = preview != null ? preview.getIntrinsicWidth() : 0;
        int height = preview != null ? preview.getIntrinsicHeight() : 0;
        if (width <= 0 || height <= 0) {
            width = holder.previewImage.getWidth();
            height = holder.previewImage.getHeight();
        }
        if (preview != null && width > 0 && height > 0) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable copy = preview.getConstantState() != null ? preview.getConstantState().newDrawable().mutate() : preview;
            copy.setBounds(0, 0, width, height);
            copy.draw(canvas);
            activity.showDragPreview(bitmap);
        }
        return true;
    }
}

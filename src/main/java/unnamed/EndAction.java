/*
 * A Runnable handed to a home-screen animation's end. Only kind 3 is handled; any other kind
 * throws IllegalStateException when run.
 */
package unnamed;

import android.app.Activity;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;

/**
 * Work at the end of a home animation. Kind 3: a widget faded out from its menu's Remove: it
 * leaves the page (its view and its selection frame released), its row is deleted and a system
 * widget's id is given back to the widget host.
 */
public final class EndAction implements Runnable {
    public final HomeScreenView home;
    public final DesktopItem item;
    public final byte kind;

    public EndAction(HomeScreenView home, DesktopItem item, byte kind) {
        this.home = home;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3: {
                // The item leaves the model list first, so the rebinding and the layout pass below
                // no longer see it.
                this.home.items.remove(this.item);
                // The selection frame over the removed widget goes with it.
                if (this.home.widgetView != null && this.home.widgetView.getItem() == this.item) {
                    this.home.removeView(this.home.widgetView);
                    this.home.widgetView = null;
                }
                // The widget host is rebound to the updated list before layout is requested, so
                // the next pass measures the page without the removed widget.
                this.home.getWidgetHost().bindItems(this.home.items);
                this.home.requestLayout();
                Activity activity = this.home.getHostActivity();
                // Only a pinned item, on a MainActivity whose widget host exists, gives an id
                // back; item.slot is the value passed to deleteAppWidgetId.
                if (this.item.pinned && activity instanceof MainActivity && ((MainActivity) activity).widgetHost != null) {
                    ((MainActivity) activity).widgetHost.deleteAppWidgetId(this.item.slot);
                }
                // Only an item with a non-negative id has a row deleted. The row carries just the
                // id, cast from long to int, and the delete runs on a new thread, off the calling
                // thread.
                if (this.item.id >= 0) {
                    final DesktopItemRow row = new DesktopItemRow();
                    row.id = (int) this.item.id;
                    new Thread(() -> FileExplorerApp.getDatabase().getViewItemDao().delete(row)).start();
                }
                return;
            }
            default:
                throw new IllegalStateException("No action for kind " + this.kind);
        }
    }
}

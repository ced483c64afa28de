/*
 * Handles a tap on a widget-picker row. An app header toggles that app's index in the adapter's
 * set of expanded apps and rebuilds the rows. A widget row closes the picker dialog and asks the
 * activity to place the widget on the current page. The adapter's holderState, sourceIcons and
 * context are cast here, so they must be a HashSet of indexes, a ServiceContainer or null, and the
 * MainActivity.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.calroro.maclauncher.activity.MainActivity;

import java.util.HashSet;

/**
 * Taps in the widget picker's list (LauncherListAdapter mode 2). Kind 5: a launcher widget row
 * closes the picker and places that widget on the page shown, at its row. Kind 6: an app's header
 * shows or hides the strip of its widgets.
 */
public final class AdapterClickListener implements View.OnClickListener {

    public final LauncherListAdapter adapter;
    public final Object item;
    public final byte kind;

    public AdapterClickListener(LauncherListAdapter adapter, Object item, byte kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 6) {
            HashSet<Integer> open = (HashSet<Integer>) adapter.holderState;
            int appIndex = ((ListItem) item).appIndex;
            // remove returns false when the index was absent, so one call either collapses an open
            // app or opens a closed one. With the set {3}, a tap on app 3 gives {}, and a second
            // tap gives {3} again.
            if (!open.remove(appIndex)) {
                open.add(appIndex);
            }
            // The rows are rebuilt after every toggle so the list follows the new set.
            adapter.rebuildItems();
            return;
        }
        WidgetEntry entry = (WidgetEntry) item;
        MainActivity activity = (MainActivity) adapter.context;
        ServiceContainer coordinator = (ServiceContainer) adapter.sourceIcons;
        // The picker is dismissed only when its holder's context is a dialog; otherwise it stays
        // open.
        if (coordinator != null && coordinator.context instanceof DialogInterface) {
            ((DialogInterface) coordinator.context).dismiss();
        }
        Analytics.logEvent("launcher_widget_added");
        // A tap places the widget where placeWidget finds room, not at an earlier drop point.
        activity.dropPoint = null;
        MainActivity.pendingWidgetCell = null;
        // The page index is taken at tap time, and placeWidget's callback sets the pager back to
        // it without animation.
        final int page = activity.viewPager.getCurrentItem();
        activity.placeWidget(entry.row, entry.id, false, false,
                () -> activity.viewPager.setCurrentItem(page, false));
    }
}

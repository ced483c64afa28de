/*
 * Runnable posted by a home page, whose kind chooses the step. Kind 2 clears the pending-relayout
 * flag and reloads the page when it still has a host activity. Kind 3 marks the pressed widget
 * long-pressed, gives haptic feedback, puts a WidgetView for it on the page and opens its menu.
 * Other kinds do nothing.
 */
package unnamed;

import android.app.Activity;
import android.view.HapticFeedbackConstants;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;

/**
 * A home page's posted steps, by kind. 2: reload the page once after its grid changed size.
 * 3: the long press on a widget came due: the widget is selected (WidgetView over the page, which
 * then gets the gesture) and its menu opens above it.
 */
public final class LongPressTask implements Runnable {

    public final HomeScreenView page;
    public final byte kind;

    public LongPressTask(HomeScreenView page, byte kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void run() {
        HomeScreenView page = this.page;
        switch (kind) {
            case 2: {
                // Cleared before reloading, so the page no longer counts a relayout as pending.
                page.relayoutPending = false;
                Activity activity = page.getHostActivity();
                // A page without a host activity is not reloaded, but the flag stays cleared.
                if (activity != null) page.loadPageAsync(activity, null);
                return;
            }
            case 3: {
                DesktopItem item = page.pressedItem;
                // A press already released leaves pressedItem null, so a late run changes nothing.
                if (item == null) return;
                page.longPressed = true;
                page.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                // An existing WidgetView is kept when it already wraps this item; otherwise the
                // old one is removed first, so only one is ever on the page.
                if (page.widgetView == null || page.widgetView.getItem() != item) {
                    page.removeWidgetView();
                    WidgetView selected = new WidgetView(page, item);
                    page.widgetView = selected;
                    page.addView(selected);
                }
                Activity activity = page.getHostActivity();
                android.view.View anchor = page.widgetHost.getView(item);
                // The menu needs both a MainActivity host and the widget's own view to anchor to;
                // without them the widget stays selected but no menu opens.
                if (activity instanceof MainActivity && anchor != null) {
                    // One manager a page, so the menu shown can be closed again (dismissMenu).
                    if (page.overlayController == null) page.overlayController = new WidgetPopupManager((MainActivity) activity, page);
                    page.overlayController.showWidgetMenu(item, anchor);
                }
                return;
            }
            default:
        }
    }
}

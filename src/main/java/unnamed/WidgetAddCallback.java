/*
 * Handles completion after a picker widget is placed: it tells the home page, if there is one, and
 * then ends the activity's pending operation.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;

/** Kind 17: a system widget dropped from the picker was placed, so the page shows it and the pending operation ends. */
public final class WidgetAddCallback implements CompletionListener {
    public final MainActivity activity;
    public final byte kind;

    public WidgetAddCallback(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onComplete() {
        MainActivity activity = this.activity;
        HomeScreenView page = activity.homeScreen;
        if (page != null) {
            page.onWidgetAdded();
        }
        // This runs even with no home page, so the pending operation is always ended.
        activity.endPendingOperation();
    }
}

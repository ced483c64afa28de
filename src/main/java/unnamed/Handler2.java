/*
 * Carries a list of widget ids and redraws those widgets through WidgetUpdater when repaint is
 * called.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * A broadcast's widget repaint, run off the main thread while the broadcast is held open
 * (MultiTaskRunnable 15): the app's home-screen widgets of these ids (all of them for null) are
 * drawn again by their providers.
 */
public final class Handler2 {
    public final List<String> widgetIds;

    public Handler2(List<String> widgetIds) {
        this.widgetIds = widgetIds;
    }

    public final void repaint(Context context) {
        // The stored list is passed through as is, null included.
        WidgetUpdater.update(context, this.widgetIds);
    }
}

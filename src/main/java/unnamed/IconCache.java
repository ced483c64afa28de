package unnamed;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

/**
 * What a bound widget id stands for: its provider's info from the system's widget manager.
 */
public final class IconCache {
    private IconCache() {
    }

    /** The provider info of the widget bound to widgetId; null when the id is not bound. */
    public static AppWidgetProviderInfo getAppWidgetInfo(Context context, int widgetId) {
        return AppWidgetManager.getInstance(context).getAppWidgetInfo(widgetId);
    }
}

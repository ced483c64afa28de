/*
 * A non-instantiable holder of static widget lookups and a shared icon map keyed by int id.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

/**
 * What a bound widget id stands for: its provider's info from the system's widget manager.
 */
public final class IconCache {
    /** Icons drawn for ids, kept while the installed packages stay as they are (cleared on a package change). */
    public static final SparseArray<Drawable> iconCache = new SparseArray<>();

    /**
     * Private, so the class is used only through its statics.
     */
    private IconCache() {
    }

    /** The provider info of the widget bound to widgetId; null when the id is not bound. */
    public static AppWidgetProviderInfo getAppWidgetInfo(Context context, int widgetId) {
        // Looks the manager up on every call rather than keeping it.
        return AppWidgetManager.getInstance(context).getAppWidgetInfo(widgetId);
    }
}

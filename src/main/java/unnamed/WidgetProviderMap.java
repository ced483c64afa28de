/*
 * Resolves a bound widget id to its provider class, but only when the provider lives in this app's
 * own package. Also keeps a shared static map from provider class to the span it starts with.
 */
package unnamed;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.util.Pair;

import java.util.HashMap;

/**
 * The launcher's own widget providers and the cell span each starts with (columns, rows); a bound
 * widget id is mapped to its provider's class when that class belongs to this app.
 */
public final class WidgetProviderMap {
    /**
     * Pairs are (columns, rows). The map is static and unsynchronized, and nothing in this class
     * fills it.
     */
    public static final HashMap<Class, Pair<Integer, Integer>> spans = new HashMap<>();

    /** The provider class of the bound widget, or null when it is another app's widget or unknown. */
    public static Class getWidgetClass(Context context, int widgetId) {
        AppWidgetProviderInfo info = IconCache.getAppWidgetInfo(context, widgetId);
        // Widgets from other packages return null before any class lookup, so only classes from
        // this package are loaded by name.
        if (info == null || info.provider == null || !context.getPackageName().equals(info.provider.getPackageName())) {
            return null;
        }
        try {
            return Class.forName(info.provider.getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}

/*
 * Hosts the system app widgets on the launcher's pages under one fixed host id. Every widget is
 * drawn in a LauncherWidgetHostView instead of the platform's default host view.
 */
package unnamed;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

/**
 * The launcher's AppWidgetHost: it allocates and frees the ids of the system widgets placed on
 * the home pages and starts their configuration. MainActivity creates it once (initWidgetHost) and
 * listens while it is shown. owner is the activity it was made for.
 */
public class AppWidgetHostHelper extends AppWidgetHost {

    /** The host id the launcher's widget ids are allocated under. */
    public static final int HOST_ID = 1024;

    public final Object owner;

    public AppWidgetHostHelper(Context context, Object owner) {
        // The host keeps the application context, not the context passed in, so it does not hold
        // on to a single activity.
        super(context.getApplicationContext(), HOST_ID);
        this.owner = owner;
    }

    /** System widgets are shown in the launcher's own host view. */
    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        return new LauncherWidgetHostView(context);
    }
}

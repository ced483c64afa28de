/*
 * A shared map from widget id to its view; every access must synchronize on views.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;

/** Home widget views kept by their widget id; lock on {@link #views} to read or change it. */
public final class WidgetViewCache {
    public static final HashMap<Integer, View> views = new HashMap<>();
}

/*
 * A shared weak-keyed set of views; an entry drops out once nothing else holds its view.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

/** Views that follow the theme tint, kept weakly so a closed screen's views can go. */
public final class ViewRegistry {
    public static final WeakHashMap<View, Boolean> views = new WeakHashMap<>();
}

/*
 * Callback through which the widget items loaded for one home page reach the code that asked for
 * them.
 */
package unnamed;

import java.util.ArrayList;

/** Receives a home page's widget items (ViewItems read from its Widgets rows), on the main thread. */
public interface WidgetItemsListener {
    void onWidgetItems(ArrayList items);
}

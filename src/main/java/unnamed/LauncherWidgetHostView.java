/*
 * An AppWidgetHostView subclass with only the context constructor, giving the launcher its own
 * type for hosted widget views.
 */
package unnamed;

import android.appwidget.AppWidgetHostView;
import android.content.Context;

/**
 * The view the launcher's widget host makes for a system widget on a home page. A long press that
 * the widget's own views take is still passed to the home page (see WidgetTouchListener).
 */
public class LauncherWidgetHostView extends AppWidgetHostView {

    public LauncherWidgetHostView(Context context) {
        super(context);
    }
}

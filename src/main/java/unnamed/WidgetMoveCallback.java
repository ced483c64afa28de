/*
 * Finishes a widget's move between home pages in memory, after the row has been updated. It drops
 * the widget from the source page's item list and rebinds that page's widget host. It then tags
 * the widget with the target page, applies the placement plan when one was given, and lets the
 * target page react to the added widget.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;

import java.util.LinkedHashMap;

/**
 * After WidgetMoveTask saved a widget on another page: the widget leaves the source page, the
 * target page moves the items in its way (placement's plan, when there is one) and loads again to
 * show the widget.
 */
public final class WidgetMoveCallback implements Runnable {
    public final MainActivity activity;
    public final HomeScreenView source;
    public final DesktopItem item;
    public final HomeScreenView target;
    public final PlacementResult placement;

    public WidgetMoveCallback(MainActivity activity, HomeScreenView source, DesktopItem item, HomeScreenView target, PlacementResult placement) {
        this.activity = activity;
        this.source = source;
        this.item = item;
        this.target = target;
        this.placement = placement;
    }

    /** HomeScreenView's own widget drag: the widget goes where it was dropped, nothing is moved out of its way. */
    public WidgetMoveCallback(MainActivity activity, DesktopItem item, HomeScreenView source, HomeScreenView target) {
        this(activity, source, item, target, null);
    }

    @Override
    public final void run() {
        // A destroyed activity stops the run before any page or item is touched.
        if (activity.isDestroyed()) return;
        source.items.remove(item);
        // Rebinds the source page's widgets with a list that no longer holds the moved widget.
        source.getWidgetHost().bindItems(source.items);
        item.page = target.getPage();
        if (placement != null) {
            // The plan's cell map moves the target page's items before onWidgetAdded runs.
            target.applyPlan((LinkedHashMap) placement.cellMap);
        }
        target.onWidgetAdded();
    }
}

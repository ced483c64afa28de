/*
 * An immutable row descriptor. Which fields matter depends on type, so readers switch on type
 * before using titleRes, launcherItem or appIndex.
 */
package unnamed;

/**
 * A row of the widget picker's list (LauncherListAdapter mode 2): type 0 a section header (its
 * title), 1 a launcher widget (its catalog entry), 2 an app's header and 3 the strip of that app's
 * widgets (appIndex into the app widget list; -1 on the other rows).
 */
public final class ListItem {

    public final int type;
    public final int titleRes;
    public final WidgetEntry launcherItem;
    public final int appIndex;

    public ListItem(int type, int titleRes, WidgetEntry launcherItem, int appIndex) {
        this.type = type;
        this.titleRes = titleRes;
        this.launcherItem = launcherItem;
        this.appIndex = appIndex;
    }
}

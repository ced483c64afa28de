/*
 * A value pair read by DetailPagerAdapter: a non-null entry decides the page kind, and index is
 * then not read.
 */
package unnamed;

/**
 * One page of the widget picker's detail panel: a launcher widget's catalog entry, or (entry null)
 * the index of a system widget in the tile's app model.
 */
public final class DetailPage {

    public final WidgetEntry entry;
    public final int index;

    public DetailPage(WidgetEntry entry, int index) {
        this.entry = entry;
        this.index = index;
    }
}

/*
 * An immutable catalog record whose fields are all final. The six-argument constructor delegates
 * to the full one with category -1 for entries listed under no category.
 */
package unnamed;

/**
 * One launcher widget in the widget picker's catalog: its name and preview art, the row (dp from
 * the top) it is placed at, its widget type id, whether it is a premium widget, whether it reads
 * the playing media, and the picker category it is listed under.
 */
public final class WidgetEntry {

    public final int titleRes;
    public final int previewRes;
    /** Passed to MainActivity.placeWidget as the row, in dp from the top of the page. */
    public final int row;
    public final int id;
    public final boolean premium;
    /** Set on the music widgets. */
    public final boolean mediaWidget;
    /** Matched against WidgetCategory.id. */
    public final int category;

    public WidgetEntry(int titleRes, int previewRes, int row, int id, boolean premium, boolean mediaWidget, int category) {
        this.titleRes = titleRes;
        this.previewRes = previewRes;
        this.row = row;
        this.id = id;
        this.premium = premium;
        this.mediaWidget = mediaWidget;
        this.category = category;
    }

    /** An entry of the list picker's catalogue (WidgetLoader.widgetInfos), listed under no category. */
    public WidgetEntry(int titleRes, int previewRes, int row, int id, boolean premium, boolean mediaWidget) {
        this(titleRes, previewRes, row, id, premium, mediaWidget, -1);
    }
}

package unnamed;

/**
 * One item of a new-style home page (HomeScreenView): an app, folder, placeholder or floating
 * widget. type: 1 app, 2 empty placeholder, 4 app folder, 5 Locked-apps folder, 6 Hidden-apps
 * folder; widgets are the types HashHelper.isSpecialType accepts. Grid items sit in cell; widgets
 * float at pixelX/pixelY with a size in dp. Saved as a ViewItemTable row (id below 0: not saved).
 */
public final class DesktopItem {

    public long id = -1;
    public int type;
    public CellRect cell = CellRect.EMPTY;
    public int page;

    public int pixelX = -1;
    public int pixelY = -1;
    public int widthDp;
    public int heightDp;
    /** Widget id. */
    public int slot;
    /** Hosted by the AppWidgetHost (the row's isSystemWidget). */
    public boolean pinned;
    /** The row's parentFolder. */
    public String component;

    /** Title, or the folder's name. */
    public String name;
    /** The app's user id (the dock and the row take it as userId). */
    public String label;
    public String packageName;
    public String activityName;
    /** Whether the app belongs to the current user (the row's isCurrentUser). */
    public boolean hidden;
    /** The loaded icon, once FolderLoader has composed it. */
    public Object iconData;

    /** An empty placeholder: it holds a cell that any item may take. */
    public final boolean isFloating() {
        return type == 2;
    }

    /** A widget that has been given a pixel position on its page. */
    public final boolean hasPixelBounds() {
        return pixelX >= 0 && pixelY >= 0;
    }
}

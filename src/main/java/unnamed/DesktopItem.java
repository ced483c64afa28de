/*
 * A mutable model of a page item that converts to and from the ViewItem record, mapping fields one
 * to one. The position is stored as a cell or as pixels, depending on HashHelper.isSpecialType.
 * The type number is the 1-based index into TYPE_NAMES, so inserting a name shifts every type
 * after it.
 */
package unnamed;

import desktop.Entity.ViewItem;

/**
 * One item of a new-style home page (HomeScreenView): an app, folder, placeholder or floating
 * widget. type: 1 app, 2 empty placeholder, 4 app folder, 5 Locked-apps folder, 6 Hidden-apps
 * folder; widgets are the types HashHelper.isSpecialType accepts. Grid items sit in cell; widgets
 * float at pixelX/pixelY with a size in dp. Saved as a ViewItemTable row (id below 0: not saved).
 */
public final class DesktopItem {

    public long id = -1;
    public int type;
    /**
     * Starts as CellRect.EMPTY, a cell that has no position yet.
     */
    public CellRect cell = CellRect.EMPTY;
    public int page;

    /**
     * -1 means no pixel position yet, which is what hasPixelBounds tests.
     */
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
    /** The name the user gave it (the row's rename); shown in place of name when set. */
    public String rename;
    /** The app's user id (the dock and the row take it as userId). */
    public String label;
    public String packageName;
    public String activityName;
    /** Whether the app belongs to the current user (the row's isCurrentUser). */
    public boolean hidden;
    /** The loaded icon, once FolderLoader has composed it. */
    public Object iconData;
    /** Unread notifications of the app (the row's noti_count). */
    public int notiCount;
    /** The app opens only after the PIN (the row's isLocked). */
    public boolean locked;
    /** Pixels a floating widget was nudged by from its slot; a size reset drops them. */
    public int offsetX;
    public int offsetY;
    /** A watch face widget's instance ("package/face"), the row's url. */
    public String url;
    /** A folder's picture chosen in its menu's Folder icon (R.array.folder_imgs; 0 the default), the row's folderIconIndex. */
    public int folderIconIndex;

    /** The name shown: the user's rename, else the title. */
    public final String shownName() {
        // An empty rename counts as unset, so the title is shown instead.
        return rename != null && !rename.isEmpty() ? rename : name;
    }

    /** An empty placeholder: it holds a cell that any item may take. */
    public final boolean isFloating() {
        return type == 2;
    }

    /** A widget that has been given a pixel position on its page. */
    public final boolean hasPixelBounds() {
        // A coordinate at -1, the default, means not positioned, while 0 is a valid position at
        // the page edge.
        return pixelX >= 0 && pixelY >= 0;
    }

    /** The row types by item type: index type - 1. */
    public static final String[] TYPE_NAMES = {"AppIcon", "AppEmpty", "FileFolderIcon", "AppFolderIcon",
            "LockedAppFolderIcon", "HiddenAppFolderIcon", "SystemIcon", "AppWidget"};

    /**
     * The item as a ViewItemTable record. A grid item keeps its cell as xP = column, yP = row
     * with the span in spanX/spanY; a widget keeps its pixel position in xP/yP.
     */
    public final ViewItem toViewItem() {
        ViewItem v = new ViewItem();
        v.mID = id;
        // Type 3 is saved as "FileFolderIcon", and a type outside 1 to 8, such as 0, is saved as
        // "AppEmpty".
        v.type = type >= 1 && type <= TYPE_NAMES.length ? TYPE_NAMES[type - 1] : "AppEmpty";
        v.label = name;
        v.rename = rename;
        v.userId = label;
        v.pkg = packageName;
        v.infoName = activityName;
        v.isCurrentUser = hidden;
        v.pageNo = page;
        v.widgetId = slot;
        v.isSystemWidget = pinned;
        // A null component means the item sits on the page itself, which is stored as "Desktop".
        v.parentFolder = component != null ? component : "Desktop";
        v.widgetWidthDp = widthDp;
        v.widgetHeightDp = heightDp;
        v.spanX = cell.colSpan;
        v.spanY = cell.rowSpan;
        // Widgets keep pixels in xP and yP. A grid item whose cell is not placed leaves xP and yP
        // unset.
        if (HashHelper.isSpecialType(type)) {
            v.xP = pixelX;
            v.yP = pixelY;
        } else if (cell.isPlaced()) {
            v.xP = cell.col;
            v.yP = cell.row;
        }
        // Only a Bitmap is copied into the record, so a Drawable in iconData is not saved.
        if (iconData instanceof android.graphics.Bitmap) v.icon = (android.graphics.Bitmap) iconData;
        v.noti_count = notiCount;
        v.isLocked = locked;
        v.url = url;
        v.folderIconIndex = folderIconIndex;
        return v;
    }

    /** The inverse of toViewItem; an unknown row type gives an app. */
    public static DesktopItem fromViewItem(ViewItem v) {
        DesktopItem item = new DesktopItem();
        item.id = v.mID;
        // Defaults to app, and the loop overwrites it when a name matches.
        item.type = 1;
        for (int i = 0; i < TYPE_NAMES.length; i++)
            if (TYPE_NAMES[i].equals(v.type)) item.type = i + 1;
        // "AppAdIcon" rows load as type 7, the same as "SystemIcon", and are saved back as
        // "SystemIcon".
        if ("AppAdIcon".equals(v.type)) item.type = 7;
        item.name = v.label;
        item.rename = v.rename;
        item.label = v.userId;
        item.packageName = v.pkg;
        item.activityName = v.infoName;
        item.hidden = v.isCurrentUser;
        item.page = v.pageNo;
        item.slot = v.widgetId;
        item.pinned = v.isSystemWidget;
        item.component = v.parentFolder;
        item.widthDp = v.widgetWidthDp;
        item.heightDp = v.widgetHeightDp;
        // Spans below 1, such as the 0 of an unset row, are raised to 1, so every grid item covers
        // at least one cell.
        int colSpan = Math.max(1, v.spanX), rowSpan = Math.max(1, v.spanY);
        if (HashHelper.isSpecialType(item.type)) {
            item.pixelX = v.xP;
            item.pixelY = v.yP;
        } else if (v.xP >= 0 && v.yP >= 0) {
            // CellRect takes the row first, so yP is the row and xP the column, matching
            // toViewItem.
            item.cell = new CellRect(v.yP, v.xP, colSpan, rowSpan);
        } else {
            // A row with no position keeps its span but gets no placed cell.
            item.cell = CellRect.EMPTY.withSpan(colSpan, rowSpan);
        }
        item.iconData = v.icon;
        item.notiCount = v.noti_count;
        item.locked = v.isLocked;
        item.url = v.url;
        item.folderIconIndex = v.folderIconIndex;
        return item;
    }
}

/*
 * A Room entity for one ViewItemTable row, where each public field is a column of the same name
 * except notiCount, which is stored as noti_count. Room assigns id on insert when it is 0.
 * gridSlots filters loaded rows down to the non-widget ones.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** Row of ViewItemTable. A desktop, folder or widget item as stored; ViewItem is its on-screen form. */
@Entity(tableName = "ViewItemTable")
public final class DesktopItemRow {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String userId;
    public int xP;
    public int yP;
    public int xL;
    public int yL;
    public String label;
    public boolean isSet;
    public String type;
    public String pkg;
    public int widgetId;
    public boolean useMask;
    public String parentFolder;
    public String resIdName;
    public String url;
    public boolean useTheme;
    public String themePackage;
    public String themeResIdName;
    public String time;
    /**
     * The column name differs from the field name, so queries must use noti_count.
     */
    @ColumnInfo(name = "noti_count")
    public int notiCount;
    public int folderIconIndex;
    public boolean isHidden;
    public boolean isLocked;
    public boolean isSystemWidget;
    public String infoName;
    public int notiColor;
    public boolean isCurrentUser;
    public String color;
    public int colorPos;
    public int spanX;
    public int spanY;
    public int widgetWidthDp;
    public int widgetHeightDp;
    public int pageNo;
    public String rename;
    public boolean isResizeEnabled;

    /** The rows of a page that are grid slots (not widgets), in their stored order. */
    public static java.util.List<DesktopItemRow> gridSlots(java.util.List<DesktopItemRow> rows) {
        java.util.ArrayList<DesktopItemRow> slots = new java.util.ArrayList<>();
        for (DesktopItemRow row : rows) {
            // A row counts as a widget if either its flag or its type says so. All other rows,
            // including empty slots, are kept.
            if (!row.isSystemWidget && !"AppWidget".equals(row.type)) slots.add(row);
        }
        // A new list is returned, but it holds the same row objects as the input.
        return slots;
    }
}

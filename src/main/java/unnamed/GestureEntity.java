/*
 * Room maps this class to GestureDataTable. Each public field is a column named after it, except
 * packageName and info, which are stored as Package and Info.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** Row of GestureDataTable. One gesture binding: the gesture, what it does and the app it opens. */
@Entity(tableName = "GestureDataTable")
public final class GestureEntity {
    /**
     * Left at 0 before an insert, Room assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String userId;
    public String gestureName;
    public String appName;
    @ColumnInfo(name = "Package")
    public String packageName;
    @ColumnInfo(name = "Info")
    public String info;
    public String gestureActionType;
    public boolean isLocked;
    public boolean isCurrentUser;
}

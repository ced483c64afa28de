/*
 * Room entity for one hidden app; a new row left at id 0 gets its id generated by Room.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** Row of HiddenAppPackageTable. An app the user hid from the desktop and the app list. */
@Entity(tableName = "HiddenAppPackageTable")
public final class HiddenAppEntity {
    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(name = "Name")
    public String name;
    @ColumnInfo(name = "Package")
    public String packageName;
    /**
     * Stored under its field name, which is the column name HiddenAppDao reads back.
     */
    public boolean isCurrentUser;
}

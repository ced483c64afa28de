/*
 * Room maps each public field to a column of its own name, except bgId, which is stored as bg_id.
 * An id of 0 lets the database assign one on insert.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** Row of ThemeInfoTable. A themed icon entry: drawable, background and the package and activity it is for. */
@Entity(tableName = "ThemeInfoTable")
public final class ThemeInfoEntity {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public int drawableID;
    public String pkgName;
    public String info;
    @ColumnInfo(name = "bg_id")
    public int bgId;
    public String iconName;
}

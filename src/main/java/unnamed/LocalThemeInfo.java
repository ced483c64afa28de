/*
 * Room entity mapping one local icon-pack icon to a package and, optionally, an activity;
 * LocalThemeInfoDao looks rows up by those three columns.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** Row of LocalThemeInfoTable. An icon from a local icon pack, for one package and activity. */
@Entity(tableName = "LocalThemeInfoTable")
public final class LocalThemeInfo {
    /**
     * Left at 0 on a new row so Room assigns the id at insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String iconPackId;
    public String pkgName;
    public String activityName;
    public String iconPath;
    public String iconName;
}

/*
 * Room entity for one locked app. Name and Package are the stored column names LockedAppDao's
 * queries use, and isCurrentUser is stored as 0 or 1.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** Row of LockedAppPackageTable. An app that opens only after the lock check. */
@Entity(tableName = "LockedAppPackageTable")
public final class LockedAppEntity {
    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(name = "Name")
    public String name;
    @ColumnInfo(name = "Package")
    public String packageName;
    public boolean isCurrentUser;
}

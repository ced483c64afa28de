/*
 * Maps one task bar app to a Room row; the column names given here must match the SQL written by
 * hand in TaskBarAppDao.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** Row of TaskBarAppPackageTable. An app pinned to the task bar. */
@Entity(tableName = "TaskBarAppPackageTable")
public final class TaskBarAppEntity {
    /**
     * Room treats 0 as unset on insert and assigns a new id, so new rows can leave id at 0.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    /**
     * With no ColumnInfo the column name is the field name, matching the DAO's "userId",
     * "isLocked" and "isCurrentUser".
     */
    public String userId;
    @ColumnInfo(name = "Name")
    public String name;
    @ColumnInfo(name = "Package")
    public String packageName;
    @ColumnInfo(name = "Info")
    public String info;
    public boolean isLocked;
    public boolean isCurrentUser;

    /** Fills the row for an app given a default role (its name) or a task bar slot. */
    public final void set(String userId, String name, String packageName, String info, boolean isLocked, boolean isCurrentUser) {
        this.userId = userId;
        this.name = name;
        this.packageName = packageName;
        this.info = info;
        this.isLocked = isLocked;
        this.isCurrentUser = isCurrentUser;
    }
}

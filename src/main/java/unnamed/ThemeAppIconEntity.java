/*
 * Room maps each public field to a column of the same name. An id of 0 lets the database assign
 * one on insert.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** Row of ThemeAppIconsTable. An icon a theme package supplies for an app or system item. */
@Entity(tableName = "ThemeAppIconsTable")
public final class ThemeAppIconEntity {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String themePkg;
    public String themResIdName;
    public String label;
    public String type;
}

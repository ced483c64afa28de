package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import java.util.Arrays;

/**
 * Data access for ViewItemTable (desktop, folder and widget items). Queries run as tasks on {@link #database}; the adapter
 * writes DesktopItemRow rows.
 */
public final class ViewItemDao {
    public RoomDatabase database;
    public EntityAdapter entityAdapter;

    public ViewItemDao(RoomDatabase database) {
        this.database = database;
        this.entityAdapter = new EntityAdapter((byte) 6);
    }

    /** Inserts the rows in one write transaction; a row whose id is already stored is replaced. */
    public final void insert(DesktopItemRow... rows) {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            this.entityAdapter.insert(connection, Arrays.asList(rows));
            return null;
        });
    }

    /** Deletes the items of the package whose type is not the given one; returns how many went. */
    public final int deleteByPackageExceptType(String pkg, String keepType) {
        return DBUtil.performBlocking(this.database, false, true, connection -> {
            androidx.sqlite.SQLiteStatement statement = connection.prepare("DELETE FROM ViewItemTable WHERE pkg = ? AND (type IS NULL OR type != ?)");
            try {
                statement.bindText(1, pkg);
                statement.bindText(2, keepType);
                statement.step();
            } finally {
                statement.close();
            }
            androidx.sqlite.SQLiteStatement changes = connection.prepare("SELECT changes()");
            try {
                return changes.step() ? (int) changes.getLong(0) : 0;
            } finally {
                changes.close();
            }
        });
    }
}

package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.Arrays;

/**
 * Data access for ThemeAppIconsTable (theme app icons). Queries run as tasks on {@link #database}; the adapter
 * writes ThemeAppIconEntity rows.
 */
public final class ThemeAppIconsDao {
    public RoomDatabase database;
    public EntityAdapter entityAdapter;

    public ThemeAppIconsDao() {
    }

    /** Inserts the rows in one write transaction; a row whose id is already stored is replaced. */
    public final void insert(ThemeAppIconEntity... rows) {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            this.entityAdapter.insert(connection, Arrays.asList(rows));
            return null;
        });
    }

    /** Deletes every row of ThemeAppIconsTable (the applied theme's app icons). */
    public final void deleteAll() {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            SQLiteStatement statement = connection.prepare("DELETE FROM ThemeAppIconsTable");
            try {
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        });
    }
}

package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import java.util.Arrays;

/**
 * Data access for ThemeInfoTable (theme icon entries). Queries run as tasks on {@link #database}; the adapter
 * writes ThemeInfoEntity rows.
 */
public final class ThemeInfoDao {
    public RoomDatabase database;
    public EntityAdapter entityAdapter;

    public ThemeInfoDao(RoomDatabase database) {
        this.database = database;
        this.entityAdapter = new EntityAdapter((byte) 5);
    }

    /** Inserts the rows in one write transaction; a row whose id is already stored is replaced. */
    public final void insert(ThemeInfoEntity... rows) {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            this.entityAdapter.insert(connection, Arrays.asList(rows));
            return null;
        });
    }
}

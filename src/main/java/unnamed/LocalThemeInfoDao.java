package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import java.util.Arrays;

/**
 * Data access for LocalThemeInfoTable (local icon-pack entries). Queries run as tasks on {@link #database}; the adapter
 * writes LocalThemeInfo rows.
 */
public final class LocalThemeInfoDao {
    public RoomDatabase database;
    public EntityAdapter entityAdapter;

    public LocalThemeInfoDao(RoomDatabase database) {
        this.database = database;
        this.entityAdapter = new EntityAdapter((byte) 7);
    }

    /** Inserts the rows in one write transaction; a row whose id is already stored is replaced. */
    public final void insert(LocalThemeInfo... rows) {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            this.entityAdapter.insert(connection, Arrays.asList(rows));
            return null;
        });
    }
}

package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import java.util.Arrays;

/**
 * Data access for LockedAppPackageTable (locked apps). Queries run as tasks on {@link #database}; the adapter
 * writes LockedAppEntity rows.
 */
public final class LockedAppDao {
    public RoomDatabase database;
    public EntityAdapter entityAdapter;

    public LockedAppDao(RoomDatabase database) {
        this.database = database;
        this.entityAdapter = new EntityAdapter((byte) 2);
    }

    /** Inserts the rows in one write transaction; a row whose id is already stored is replaced. */
    public final void insert(LockedAppEntity... rows) {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            this.entityAdapter.insert(connection, Arrays.asList(rows));
            return null;
        });
    }
}

package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import java.util.Arrays;

/**
 * Data access for HiddenAppPackageTable (hidden apps). Queries run as tasks on {@link #database}; the adapter
 * writes HiddenAppEntity rows.
 */
public final class HiddenAppDao {
    public RoomDatabase database;
    public EntityAdapter entityAdapter;

    public HiddenAppDao(RoomDatabase database) {
        this.database = database;
        this.entityAdapter = new EntityAdapter((byte) 1);
    }

    /** Inserts the rows in one write transaction; a row whose id is already stored is replaced. */
    public final void insert(HiddenAppEntity... rows) {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            this.entityAdapter.insert(connection, Arrays.asList(rows));
            return null;
        });
    }
}

package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import java.util.Arrays;

/**
 * Data access for GestureDataTable (gesture bindings). Queries run as tasks on {@link #database}; the adapter
 * writes GestureEntity rows.
 */
public final class GestureDataDao {
    public RoomDatabase database;
    public EntityAdapter entityAdapter;

    public GestureDataDao(RoomDatabase database) {
        this.database = database;
        this.entityAdapter = new EntityAdapter((byte) 0);
    }

    /** Inserts the rows in one write transaction; a row whose id is already stored is replaced. */
    public final void insert(GestureEntity... rows) {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            this.entityAdapter.insert(connection, Arrays.asList(rows));
            return null;
        });
    }
}

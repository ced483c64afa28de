package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import java.util.Arrays;

/**
 * Data access for TaskBarAppPackageTable (task bar apps). Queries run as tasks on {@link #database}; the adapter
 * writes TaskBarAppEntity rows.
 */
public final class TaskBarAppDao {
    public RoomDatabase database;
    public EntityAdapter entityAdapter;

    public TaskBarAppDao(RoomDatabase database) {
        this.database = database;
        this.entityAdapter = new EntityAdapter((byte) 4);
    }

    /** Inserts the rows in one write transaction; a row whose id is already stored is replaced. */
    public final void insert(TaskBarAppEntity... rows) {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            this.entityAdapter.insert(connection, Arrays.asList(rows));
            return null;
        });
    }
}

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
}

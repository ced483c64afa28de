/*
 * Room data access for local icon-pack entries. Writes and reads both block the calling thread
 * through DBUtil.performBlocking. Writes go through the entity adapter inside a write transaction,
 * and the lookup runs as a read-only query.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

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
        // The kind byte selects which entity this adapter writes; it must match the LocalThemeInfo
        // rows passed to insert.
        this.entityAdapter = new EntityAdapter((byte) 7);
    }

    /** Inserts the rows in one write transaction; a row whose id is already stored is replaced. */
    public final void insert(LocalThemeInfo... rows) {
        // Arguments are read-only false and in-transaction true, so all rows are written together
        // or none are.
        DBUtil.performBlocking(this.database, false, true, connection -> {
            this.entityAdapter.insert(connection, Arrays.asList(rows));
            return null;
        });
    }

    /**
     * The icon file a local icon pack holds for a package: the row for the activity when one is
     * named, else the package's row without an activity. Null when the pack has none.
     */
    public final String findIconPath(String iconPackId, String pkgName, String activityName) {
        return DBUtil.performBlocking(this.database, true, false, connection -> {
            // Two texts are needed because "activityName = ?" never matches a NULL column;
            // package-level rows must be found with IS NULL.
            SQLiteStatement statement = connection.prepare(activityName != null
                    ? "SELECT iconPath FROM LocalThemeInfoTable WHERE iconPackId = ? AND pkgName = ? AND activityName = ? LIMIT 1"
                    : "SELECT iconPath FROM LocalThemeInfoTable WHERE iconPackId = ? AND pkgName = ? AND activityName IS NULL LIMIT 1");
            try {
                statement.bindText(1, iconPackId);
                statement.bindText(2, pkgName);
                // The third parameter exists only in the activity form of the query.
                if (activityName != null) statement.bindText(3, activityName);
                // step() is false when no row matches, giving null. A named activity without a row
                // also gives null; the package-level row is not tried as well.
                return statement.step() && !statement.isNull(0) ? statement.getText(0) : null;
            } finally {
                statement.close();
            }
        });
    }
}

/*
 * Room data access for locked apps. Every call blocks the caller through DBUtil.performBlocking.
 * insert and delete run in write transactions, and getLockedApps runs read-only, mapping each
 * result row to a new LockedAppEntity by column name. Rows are identified by package name plus the
 * isCurrentUser flag when deleting, not by id.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Data access for LockedAppPackageTable (locked apps). Queries run as tasks on {@link #database}; the adapter
 * writes LockedAppEntity rows.
 */
public final class LockedAppDao {
    public RoomDatabase database;
    public EntityAdapter entityAdapter;

    public LockedAppDao(RoomDatabase database) {
        this.database = database;
        // The kind byte selects which entity this adapter writes; it must match the
        // LockedAppEntity rows passed to insert.
        this.entityAdapter = new EntityAdapter((byte) 2);
    }

    /** Inserts the rows in one write transaction; a row whose id is already stored is replaced. */
    public final void insert(LockedAppEntity... rows) {
        // Read-only false and in-transaction true: all rows are written together or none are.
        DBUtil.performBlocking(this.database, false, true, connection -> {
            this.entityAdapter.insert(connection, Arrays.asList(rows));
            return null;
        });
    }

    /** Every locked app, in the order the table yields them. */
    public final List<LockedAppEntity> getLockedApps() {
        // Read-only and outside a transaction; the statement is prepared and closed inside this
        // block.
        return DBUtil.performBlocking(this.database, true, false, connection -> {
            SQLiteStatement statement = connection.prepare("SELECT * FROM LockedAppPackageTable");
            try {
                // Indices are looked up by name once, so the column order of SELECT * does not
                // matter; a missing column throws before any row is read.
                int id = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                int name = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "Name");
                int pkg = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "Package");
                int currentUser = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isCurrentUser");
                List<LockedAppEntity> rows = new ArrayList<>();
                while (statement.step()) {
                    LockedAppEntity row = new LockedAppEntity();
                    // The id is read as a long and narrowed to int to match the entity field.
                    row.id = (int) statement.getLong(id);
                    // Checked before getText so a NULL column maps to Java null.
                    row.name = statement.isNull(name) ? null : statement.getText(name);
                    row.packageName = statement.isNull(pkg) ? null : statement.getText(pkg);
                    // Booleans are stored as integers; any nonzero value reads as true.
                    row.isCurrentUser = statement.getLong(currentUser) != 0;
                    rows.add(row);
                }
                return rows;
            } finally {
                // Closed in finally so the statement is released even when a column lookup throws.
                statement.close();
            }
        });
    }

    /** Unlocks the app: its rows for that user are deleted. */
    public final void delete(String pkg, boolean isCurrentUser) {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            androidx.sqlite.SQLiteStatement statement = connection.prepare("DELETE FROM LockedAppPackageTable WHERE Package = ? AND isCurrentUser = ?");
            try {
                statement.bindText(1, pkg);
                // Bound as 1 or 0, the same form getLockedApps reads back.
                statement.bindLong(2, isCurrentUser ? 1L : 0L);
                // Deletes every matching row in one step; a package that is not locked changes
                // nothing.
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        });
    }
}

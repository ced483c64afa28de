/*
 * Runs SQL against TaskBarAppPackageTable through Room's DBUtil.performBlocking, which blocks the
 * caller, so these methods belong off the main thread. Writes pass isReadOnly false with
 * inTransaction true; reads pass true and false. Each statement is closed in a finally block.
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
 * Data access for TaskBarAppPackageTable (task bar apps). Queries run as tasks on {@link #database}; the adapter
 * writes TaskBarAppEntity rows.
 */
public final class TaskBarAppDao {
    public RoomDatabase database;
    public EntityAdapter entityAdapter;

    public TaskBarAppDao(RoomDatabase database) {
        this.database = database;
        // Kind 4 picks the adapter's insert for TaskBarAppEntity rows.
        this.entityAdapter = new EntityAdapter((byte) 4);
    }

    /** Inserts the rows in one write transaction; a row whose id is already stored is replaced. */
    public final void insert(TaskBarAppEntity... rows) {
        // All rows go in one transaction, so one failure rolls the whole batch back.
        DBUtil.performBlocking(this.database, false, true, connection -> {
            this.entityAdapter.insert(connection, Arrays.asList(rows));
            return null;
        });
    }

    /** Every task bar row, in the order the table yields them. */
    public final List<TaskBarAppEntity> getAll() {
        return DBUtil.performBlocking(this.database, true, false, connection -> {
            SQLiteStatement statement = connection.prepare("SELECT * FROM TaskBarAppPackageTable");
            try {
                // Column indexes are found once per query, and a missing column throws before any
                // row is read.
                int id = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                int userId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "userId");
                int name = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "Name");
                int pkg = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "Package");
                int info = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "Info");
                int locked = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isLocked");
                int currentUser = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isCurrentUser");
                List<TaskBarAppEntity> rows = new ArrayList<>();
                while (statement.step()) {
                    TaskBarAppEntity row = new TaskBarAppEntity();
                    // The id is stored as an integer and cut to int here.
                    row.id = (int) statement.getLong(id);
                    // Text columns keep SQL NULL as null.
                    row.userId = statement.isNull(userId) ? null : statement.getText(userId);
                    row.name = statement.isNull(name) ? null : statement.getText(name);
                    row.packageName = statement.isNull(pkg) ? null : statement.getText(pkg);
                    row.info = statement.isNull(info) ? null : statement.getText(info);
                    // Booleans are stored as 0 and 1; any nonzero value reads as true.
                    row.isLocked = statement.getLong(locked) != 0;
                    row.isCurrentUser = statement.getLong(currentUser) != 0;
                    rows.add(row);
                }
                return rows;
            } finally {
                statement.close();
            }
        });
    }

    /** Writes the row's fields over the stored row with its id. */
    public final void update(TaskBarAppEntity row) {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            // Every column is written, so null fields overwrite stored values with NULL. An id
            // with no matching row changes nothing.
            SQLiteStatement statement = connection.prepare("UPDATE TaskBarAppPackageTable SET userId = ?, Name = ?, Package = ?, Info = ?, isLocked = ?, isCurrentUser = ? WHERE id = ?");
            try {
                bindText(statement, 1, row.userId);
                bindText(statement, 2, row.name);
                bindText(statement, 3, row.packageName);
                bindText(statement, 4, row.info);
                statement.bindLong(5, row.isLocked ? 1 : 0);
                statement.bindLong(6, row.isCurrentUser ? 1 : 0);
                statement.bindLong(7, row.id);
                // One step runs the statement; it returns no rows.
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        });
    }

    /** Removes the rows stored under a name (a default role: "chrome", "message", "call"). */
    public final void deleteByName(String name) {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            // In SQL, Name = NULL is never true, so a null name deletes nothing. Every row with
            // that name goes, not just the first.
            SQLiteStatement statement = connection.prepare("DELETE FROM TaskBarAppPackageTable WHERE Name = ?");
            try {
                bindText(statement, 1, name);
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        });
    }

    /** Removes the rows of the package (an uninstalled app leaves the task bar). */
    public final void deleteByPackage(String pkg) {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            // As with names, a null package matches no row.
            SQLiteStatement statement = connection.prepare("DELETE FROM TaskBarAppPackageTable WHERE Package = ?");
            try {
                bindText(statement, 1, pkg);
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        });
    }

    /** The first row stored under the name (a default role or a task bar slot), or null. */
    public final TaskBarAppEntity findByName(String name) {
        return DBUtil.performBlocking(this.database, true, false, connection -> {
            // Without ORDER BY, which of several rows with the name comes back is up to SQLite.
            SQLiteStatement statement = connection.prepare("SELECT * FROM TaskBarAppPackageTable WHERE Name = ? LIMIT 1");
            try {
                bindText(statement, 1, name);
                if (!statement.step()) {
                    return null;
                }
                TaskBarAppEntity row = new TaskBarAppEntity();
                // Unlike getAll, columns are looked up by name for each field, through text.
                row.id = (int) statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id"));
                row.set(text(statement, "userId"), text(statement, "Name"), text(statement, "Package"), text(statement, "Info"),
                        statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isLocked")) != 0,
                        statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isCurrentUser")) != 0);
                return row;
            } finally {
                statement.close();
            }
        });
    }

    /**
     * Finds the column for each call and maps SQL NULL to null.
     */
    private static String text(SQLiteStatement statement, String column) {
        int index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, column);
        return statement.isNull(index) ? null : statement.getText(index);
    }

    /**
     * A null value binds SQL NULL, because bindText takes only text.
     */
    private static void bindText(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }
}

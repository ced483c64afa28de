/*
 * Every method runs one SQL task through DBUtil.performBlocking and waits for it to finish. The
 * two flags choose read-only or read-write access and whether a transaction wraps the task. Reads
 * map each row by column name. Writes prepare a statement, bind its text parameters by 1-based
 * index, step once and close the statement in finally.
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
 * Data access for GestureDataTable (gesture bindings). Queries run as tasks on {@link #database}; the adapter
 * writes GestureEntity rows.
 */
public final class GestureDataDao {
    public RoomDatabase database;
    public EntityAdapter entityAdapter;

    public GestureDataDao(RoomDatabase database) {
        this.database = database;
        // Made once and reused for every insert.
        this.entityAdapter = new EntityAdapter((byte) 0);
    }

    /** Inserts the rows in one write transaction; a row whose id is already stored is replaced. */
    public final void insert(GestureEntity... rows) {
        // false, true: read-write inside a transaction, so a failure partway rolls back every row
        // of the call.
        DBUtil.performBlocking(this.database, false, true, connection -> {
            // The varargs array is wrapped as a list; a call with no rows inserts nothing.
            this.entityAdapter.insert(connection, Arrays.asList(rows));
            return null;
        });
    }

    /** Every stored gesture binding, in table order. */
    public final List<GestureEntity> getAll() {
        // true, false: read-only, with no transaction.
        return DBUtil.performBlocking(this.database, true, false, connection -> {
            SQLiteStatement statement = connection.prepare("SELECT * FROM GestureDataTable");
            try {
                List<GestureEntity> rows = new ArrayList<>();
                // step returns true while a row is available; an empty table gives an empty list,
                // not null.
                while (statement.step()) {
                    GestureEntity row = new GestureEntity();
                    // Columns are found by name, so their order in the table does not matter, and
                    // a missing column throws.
                    row.id = (int) statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id"));
                    row.userId = QueryAction.text(statement, "userId");
                    row.gestureName = QueryAction.text(statement, "gestureName");
                    row.appName = QueryAction.text(statement, "appName");
                    // Package and Info are the stored column names of packageName and info (see
                    // GestureEntity's ColumnInfo).
                    row.packageName = QueryAction.text(statement, "Package");
                    row.info = QueryAction.text(statement, "Info");
                    row.gestureActionType = QueryAction.text(statement, "gestureActionType");
                    // Booleans are stored as integers, and any nonzero value reads as true.
                    row.isLocked = statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isLocked")) != 0;
                    row.isCurrentUser = statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isCurrentUser")) != 0;
                    rows.add(row);
                }
                return rows;
            } finally {
                statement.close();
            }
        });
    }

    /** The binding stored for a gesture name, or null. */
    public final GestureEntity findByName(String gestureName) {
        // The lookup is QueryAction kind 9, whose result is cast to a GestureEntity.
        return (GestureEntity) DBUtil.performBlocking(this.database, true, false, new QueryAction(gestureName, (byte) 9));
    }

    /** A "Swipe down" bound to the "Open control center" function goes back to "Expand status bar". */
    public final void revertSwipeDown() {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            // Only rows matching all three conditions change; if none match, nothing happens.
            SQLiteStatement statement = connection.prepare("UPDATE GestureDataTable SET appName = ? WHERE gestureName = ? AND gestureActionType = ? AND appName = ?");
            try {
                statement.bindText(1, "Expand status bar");
                statement.bindText(2, "Swipe down");
                statement.bindText(3, "function");
                statement.bindText(4, "Open control center");
                // A single step runs the update, which returns no rows.
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        });
    }

    /** Removes the bindings stored for a gesture name (before its new choice is saved). */
    public final void deleteByName(String gestureName) {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            // Every row with that name is removed, duplicates included.
            SQLiteStatement statement = connection.prepare("DELETE FROM GestureDataTable WHERE gestureName = ?");
            try {
                statement.bindText(1, gestureName);
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        });
    }
}

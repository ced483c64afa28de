/*
 * Each method runs one statement through DBUtil.performBlocking and blocks its thread until the
 * statement is done. Writes run in a transaction; getAll runs read-only. database and
 * entityAdapter are set after construction, and every call needs them set.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Data access for ThemeAppIconsTable (theme app icons). Queries run as tasks on {@link #database}; the adapter
 * writes ThemeAppIconEntity rows.
 */
public final class ThemeAppIconsDao {
    public RoomDatabase database;
    public EntityAdapter entityAdapter;

    public ThemeAppIconsDao() {
    }

    /** Inserts the rows in one write transaction; a row whose id is already stored is replaced. */
    public final void insert(ThemeAppIconEntity... rows) {
        // Not read-only and inside a transaction, so either all the rows are inserted or none are.
        DBUtil.performBlocking(this.database, false, true, connection -> {
            this.entityAdapter.insert(connection, Arrays.asList(rows));
            return null;
        });
    }

    /** Deletes every row of ThemeAppIconsTable (the applied theme's app icons). */
    public final void deleteAll() {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            // The statement is closed in finally, so a failing step does not leave it open.
            SQLiteStatement statement = connection.prepare("DELETE FROM ThemeAppIconsTable");
            try {
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        });
    }

    /** Every row of ThemeAppIconsTable: the applied theme's app icons. */
    public final List<ThemeAppIconEntity> getAll() {
        // Read-only and outside a transaction: a plain query.
        return DBUtil.performBlocking(this.database, true, false, connection -> {
            SQLiteStatement statement = connection.prepare("SELECT * FROM ThemeAppIconsTable");
            try {
                // Columns are found by name in the result, so the column order of SELECT * does
                // not matter.
                List<String> columns = statement.getColumnNames();
                ArrayList<ThemeAppIconEntity> rows = new ArrayList<>();
                while (statement.step()) {
                    ThemeAppIconEntity row = new ThemeAppIconEntity();
                    // The id is stored as an integer, read as a long and narrowed to int.
                    row.id = (int) statement.getLong(columns.indexOf("id"));
                    row.themePkg = text(statement, columns.indexOf("themePkg"));
                    row.themResIdName = text(statement, columns.indexOf("themResIdName"));
                    row.label = text(statement, columns.indexOf("label"));
                    row.type = text(statement, columns.indexOf("type"));
                    rows.add(row);
                }
                return rows;
            } finally {
                statement.close();
            }
        });
    }

    /**
     * Gives null for a column absent from the result (index -1) or one holding SQL NULL, so each
     * text field is either text or null.
     */
    private static String text(SQLiteStatement statement, int column) {
        return column < 0 || statement.isNull(column) ? null : statement.getText(column);
    }
}

/*
 * Unlike ThemeAppIconsDao, it takes its database at construction and makes its own adapter. Each
 * call blocks its thread in DBUtil.performBlocking. getThemes looks up every column index before
 * reading any row, and fails at once if a column is missing.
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
 * Data access for ThemeInfoTable (theme icon entries). Queries run as tasks on {@link #database}; the adapter
 * writes ThemeInfoEntity rows.
 */
public final class ThemeInfoDao {
    public RoomDatabase database;
    public EntityAdapter entityAdapter;

    public ThemeInfoDao(RoomDatabase database) {
        this.database = database;
        // The adapter is made here, so insert works as soon as the DAO exists.
        this.entityAdapter = new EntityAdapter((byte) 5);
    }

    /** Inserts the rows in one write transaction; a row whose id is already stored is replaced. */
    public final void insert(ThemeInfoEntity... rows) {
        // Write mode inside a transaction: the whole batch is stored, or none of it is.
        DBUtil.performBlocking(this.database, false, true, connection -> {
            this.entityAdapter.insert(connection, Arrays.asList(rows));
            return null;
        });
    }

    /** Every themed icon entry, in the order the table yields them (the order loadThemeDrawable indexes). */
    public final List<ThemeInfoEntity> getThemes() {
        return DBUtil.performBlocking(this.database, true, false, connection -> {
            // With no ORDER BY, the rows come in whatever order SQLite yields them.
            SQLiteStatement statement = connection.prepare("SELECT * FROM ThemeInfoTable");
            try {
                // Each index is looked up by the stored column name, which differs from the field
                // name for bg_id; a missing column throws instead of reading the wrong one.
                int id = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                int drawableId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "drawableID");
                int pkgName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pkgName");
                int info = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "info");
                int bgId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bg_id");
                int iconName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "iconName");
                List<ThemeInfoEntity> rows = new ArrayList<>();
                while (statement.step()) {
                    ThemeInfoEntity row = new ThemeInfoEntity();
                    // Integer columns come back as long and are narrowed to int.
                    row.id = (int) statement.getLong(id);
                    row.drawableID = (int) statement.getLong(drawableId);
                    // Text columns are checked for SQL NULL first, and NULL is kept as null.
                    row.pkgName = statement.isNull(pkgName) ? null : statement.getText(pkgName);
                    row.info = statement.isNull(info) ? null : statement.getText(info);
                    // bg_id is read with getLong and no null check, so a NULL there is read as 0.
                    row.bgId = (int) statement.getLong(bgId);
                    row.iconName = statement.isNull(iconName) ? null : statement.getText(iconName);
                    rows.add(row);
                }
                return rows;
            } finally {
                // Closed in finally, also when a read fails.
                statement.close();
            }
        });
    }

    /** Deletes every row of ThemeInfoTable (the applied theme's icon entries). */
    public final void deleteAll() {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            // A single DELETE with no WHERE clause, run in a write transaction.
            SQLiteStatement statement = connection.prepare("DELETE FROM ThemeInfoTable");
            try {
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        });
    }
}

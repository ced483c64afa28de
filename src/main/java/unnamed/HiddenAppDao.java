/*
 * Reads and writes hidden-app rows through Room's blocking DBUtil calls, so both methods block the
 * calling thread until the work finishes. insert hands the rows to the entity adapter inside a
 * write transaction. getHiddenApps steps through a SELECT and maps each row by column name.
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
        // Not read-only and inside a transaction, so either all rows are written or none are.
        DBUtil.performBlocking(this.database, false, true, connection -> {
            this.entityAdapter.insert(connection, Arrays.asList(rows));
            return null;
        });
    }

    /** Every hidden app, in the order the table yields them. */
    public final List<HiddenAppEntity> getHiddenApps() {
        // Read-only and outside a transaction.
        return DBUtil.performBlocking(this.database, true, false, connection -> {
            SQLiteStatement statement = connection.prepare("SELECT * FROM HiddenAppPackageTable");
            try {
                // Column positions are looked up once by name; a missing column throws before any
                // row is read.
                int id = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                int name = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "Name");
                int pkg = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "Package");
                int currentUser = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isCurrentUser");
                List<HiddenAppEntity> rows = new ArrayList<>();
                while (statement.step()) {
                    HiddenAppEntity row = new HiddenAppEntity();
                    row.id = (int) statement.getLong(id);
                    // A NULL name or package stays null in the entity.
                    row.name = statement.isNull(name) ? null : statement.getText(name);
                    row.packageName = statement.isNull(pkg) ? null : statement.getText(pkg);
                    // The boolean is stored as an integer; any non-zero value reads as true.
                    row.isCurrentUser = statement.getLong(currentUser) != 0;
                    rows.add(row);
                }
                return rows;
            } finally {
                // The statement is closed even when reading throws.
                statement.close();
            }
        });
    }
}

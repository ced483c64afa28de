/*
 * A function for Room's blocking database helper that runs one of two statements on the given
 * connection, chosen by kind. Kind 8 deletes every LockedAppPackageTable row whose Package equals
 * key and returns null. Any other kind reads the first GestureDataTable row whose gestureName
 * equals key and maps it to a GestureEntity, or returns null when none matches.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/**
 * A database query run through DBUtil.performBlocking. Kind 9: the gesture binding stored for the
 * gesture name, or null. Kind 8: the locked-app rows of a package are deleted.
 */
public final class QueryAction implements Function1<SQLiteConnection, Object> {
    public final String key;
    public final byte kind;

    public QueryAction(String key, byte kind) {
        this.key = key;
        this.kind = kind;
    }

    @Override
    public final Object invoke(SQLiteConnection connection) {
        if (this.kind == 8) {
            // An uninstalled app's lock rows go, for every profile.
            SQLiteStatement delete = connection.prepare("DELETE FROM LockedAppPackageTable WHERE Package = ?");
            // finally closes each statement even when binding or stepping throws, releasing it on
            // the connection.
            try {
                delete.bindText(1, this.key);
                delete.step();
                return null;
            } finally {
                delete.close();
            }
        }
        SQLiteStatement statement = connection.prepare("SELECT * FROM GestureDataTable WHERE gestureName = ? LIMIT 1");
        try {
            if (this.key == null) {
                // A null key binds SQL NULL, and because NULL = NULL is never true, no row matches
                // and the query returns null.
                statement.bindNull(1);
            } else {
                statement.bindText(1, this.key);
            }
            // step returns false when the query yields no row.
            if (!statement.step()) {
                return null;
            }
            GestureEntity row = new GestureEntity();
            // Columns are looked up by name, so a missing column throws instead of reading the
            // wrong one.
            row.id = (int) statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id"));
            row.userId = text(statement, "userId");
            row.gestureName = text(statement, "gestureName");
            row.appName = text(statement, "appName");
            row.packageName = text(statement, "Package");
            row.info = text(statement, "Info");
            row.gestureActionType = text(statement, "gestureActionType");
            // Flags are stored as integers, and any non-zero value reads as true.
            row.isLocked = statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isLocked")) != 0;
            row.isCurrentUser = statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isCurrentUser")) != 0;
            return row;
        } finally {
            statement.close();
        }
    }

    /**
     * Checks isNull first so a NULL column comes back as Java null.
     */
    public static String text(SQLiteStatement statement, String column) {
        int index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, column);
        return statement.isNull(index) ? null : statement.getText(index);
    }
}

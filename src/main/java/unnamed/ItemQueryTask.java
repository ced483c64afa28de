/*
 * invoke picks the SQL by kind and prepares it on the given connection. It binds the page, then
 * first and second as text or NULL, and returns ViewItemDao.readRows. The statement is closed in
 * finally, even when reading throws.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/**
 * A ViewItemTable query on one page, chosen by kind, run against the SQLiteConnection passed to
 * invoke. Kind 0: the rows of the folder (first) on the page with the type (second). Kind 1: the
 * rows of the folder (first) on the page shown under the name (second), by their own rename or,
 * without one, their label.
 */
public final class ItemQueryTask implements Function1<Object, Object> {
    public final byte kind;
    public final int pageNo;
    public final String first;
    public final String second;

    public ItemQueryTask(byte kind, int pageNo, String first, String second) {
        this.kind = kind;
        this.pageNo = pageNo;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        String sql;
        switch (this.kind) {
            case 0:
                sql = "SELECT * FROM ViewItemTable WHERE pageNo = ? AND parentFolder = ? AND type = ?";
                break;
            case 1:
                // An empty rename counts as none: NULLIF turns '' into NULL and COALESCE falls
                // back to label. So a row with rename '' and label 'Games' matches the name
                // 'Games', while a row renamed 'Work' matches only 'Work'.
                sql = "SELECT * FROM ViewItemTable WHERE pageNo = ? AND parentFolder = ? AND COALESCE(NULLIF(rename, ''), label) = ?";
                break;
            default:
                throw new IllegalStateException("No query for kind " + this.kind);
        }
        SQLiteStatement statement = ((SQLiteConnection) obj).prepare(sql);
        try {
            statement.bindInt(1, this.pageNo);
            bind(statement, 2, this.first);
            bind(statement, 3, this.second);
            return ViewItemDao.readRows(statement);
        } finally {
            statement.close();
        }
    }

    /**
     * These queries compare with =, so a null first or second binds NULL and matches no row.
     */
    private static void bind(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }
}

/*
 * A Function1 whose invoke takes a SQLiteConnection and prepares the select for its kind. It binds
 * the label, package and parent folder (null as SQL NULL) and the page, then returns what
 * ViewItemDao.readRows reads. The statement is closed in finally, even when reading throws.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/**
 * Finds a home item's own row, run against the SQLiteConnection passed to invoke. Kind 0: the rows
 * with the item's label and package in its parent folder on the page.
 */
public final class ItemLookupTask implements Function1<Object, Object> {
    public final String label;
    public final String pkg;
    public final String parentFolder;
    public final int pageNo;
    public final byte kind;

    public ItemLookupTask(String label, String pkg, String parentFolder, int pageNo, byte kind) {
        this.label = label;
        this.pkg = pkg;
        this.parentFolder = parentFolder;
        this.pageNo = pageNo;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only kind 0 has a query; any other kind fails before the connection is touched.
        if (this.kind != 0) {
            throw new IllegalStateException("No query for kind " + this.kind);
        }
        // "IS" matches a missing package too (folders and system icons have none).
        SQLiteStatement statement = ((SQLiteConnection) obj).prepare("SELECT * FROM ViewItemTable WHERE label IS ? AND pkg IS ? AND parentFolder IS ? AND pageNo = ?");
        try {
            bind(statement, 1, this.label);
            bind(statement, 2, this.pkg);
            bind(statement, 3, this.parentFolder);
            statement.bindInt(4, this.pageNo);
            return ViewItemDao.readRows(statement);
        } finally {
            statement.close();
        }
    }

    /**
     * Binding NULL lets the IS comparisons match NULL columns; with = a NULL parameter would match
     * no row at all.
     */
    private static void bind(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }
}

/*
 * invoke prepares one UPDATE chosen by the flags, binds the row id and the old package, runs it
 * once, closes the statement, and always returns null. The pkg = ? guard leaves a row alone if its
 * package has already changed.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

/**
 * Follows a package change on one ViewItemTable row (id), if it still holds oldPkg: when renamed,
 * the row takes newPkg; when removed (no new package), the row becomes an empty slot (AppEmpty),
 * keeping its cell.
 */
public final class ItemUpdateQuery implements kotlin.jvm.functions.Function1<Object, Object> {
    public final String oldPkg;
    public final String newPkg;
    public final boolean renamed;
    public final boolean removed;
    public final int id;

    public ItemUpdateQuery(String oldPkg, String newPkg, boolean renamed, boolean removed, int id) {
        this.oldPkg = oldPkg;
        this.newPkg = newPkg;
        this.renamed = renamed;
        this.removed = removed;
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteStatement statement;
        // When both flags are set, renamed wins.
        if (this.renamed) {
            statement = ((SQLiteConnection) obj).prepare("UPDATE ViewItemTable SET pkg = ? WHERE id = ? AND pkg = ?");
            statement.bindText(1, this.newPkg);
        } else if (this.removed) {
            statement = ((SQLiteConnection) obj).prepare("UPDATE ViewItemTable SET type = ?, pkg = NULL, label = NULL WHERE id = ? AND pkg = ?");
            statement.bindText(1, "AppEmpty");
        } else {
            // With neither flag set, nothing is prepared or written.
            return null;
        }
        try {
            statement.bindInt(2, this.id);
            // A null oldPkg binds NULL, and pkg = NULL is never true in SQL, so such a call
            // updates no row.
            if (this.oldPkg == null) {
                statement.bindNull(3);
            } else {
                statement.bindText(3, this.oldPkg);
            }
            statement.step();
        } finally {
            statement.close();
        }
        return null;
    }
}

/*
 * Works as a function object: it runs one prepared query on the connection it is given and returns
 * the rows that ViewItemDao.readRows makes. Only kind 22 has a query.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/**
 * A ViewItemTable statement taking one text value, chosen by kind, run against the SQLiteConnection
 * passed to invoke. Kind 22: the rows whose parent folder is the value (a folder's members).
 */
public final class StringQuery implements Function1<Object, Object> {
    public final String value;
    public final byte kind;

    public StringQuery(String value, byte kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 22: {
                SQLiteStatement statement = ((SQLiteConnection) obj).prepare("SELECT * FROM ViewItemTable WHERE parentFolder = ?");
                try {
                    // A null value is bound as SQL NULL. Since "= NULL" matches nothing in SQL,
                    // the query then returns no rows.
                    if (this.value == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindText(1, this.value);
                    }
                    return ViewItemDao.readRows(statement);
                } finally {
                    statement.close();
                }
            }
            default:
                throw new IllegalStateException("No query for kind " + this.kind);
        }
    }
}

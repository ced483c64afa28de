package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/**
 * A ViewItemTable statement without arguments, chosen by kind, run against the SQLiteConnection
 * passed to invoke. Kind 1: every stored row.
 */
public final class AllItemsQuery implements Function1<Object, Object> {
    public final byte kind;

    public AllItemsQuery(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 1: {
                SQLiteStatement statement = ((SQLiteConnection) obj).prepare("SELECT * FROM ViewItemTable");
                try {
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

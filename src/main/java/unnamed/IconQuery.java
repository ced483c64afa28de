/*
 * invoke supports only kind 3: it runs a single DELETE and returns null. Any other kind throws
 * before the connection is touched.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/**
 * A TaskBarAppPackageTable statement without arguments, chosen by kind, run against the SQLiteConnection
 * passed to invoke. Kind 3 (ActionRunnable 17, the reset): every task bar app's row deleted.
 */
public final class IconQuery implements Function1<Object, Object> {
    public final byte kind;

    public IconQuery(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        if (this.kind != 3) {
            throw new IllegalStateException("No query for kind " + this.kind);
        }
        // The cast requires a SQLiteConnection argument.
        SQLiteStatement statement = ((SQLiteConnection) obj).prepare("DELETE FROM TaskBarAppPackageTable");
        try {
            statement.step();
        } finally {
            // Closed in finally, so the statement is released even if step throws.
            statement.close();
        }
        return null;
    }
}

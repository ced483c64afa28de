/*
 * Runs one fixed statement on the connection passed to invoke and returns its result. Kinds 1 and
 * 12 return whatever ViewItemDao.readRows builds, 11 returns null and 14 returns an Integer row
 * count. Every statement is closed in a finally block, so a failing step does not leave it open.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/**
 * A ViewItemTable statement without arguments, chosen by kind, run against the SQLiteConnection
 * passed to invoke. Kind 1 (and 12, the uninstalled-app sweep): every stored row. Kind 11: deletes every row. Kind 14: deletes the promoted apps' icons and counts them.
 */
public final class AllItemsQuery implements Function1<Object, Object> {
    public final byte kind;

    public AllItemsQuery(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 1:
            case 12: {
                SQLiteStatement statement = ((SQLiteConnection) obj).prepare("SELECT * FROM ViewItemTable");
                try {
                    // readRows works on the prepared statement; the finally closes it afterwards,
                    // even if reading throws.
                    return ViewItemDao.readRows(statement);
                } finally {
                    statement.close();
                }
            }
            case 11: {
                // ActionRunnable 17, the reset: every desktop, folder and widget row goes.
                SQLiteStatement statement = ((SQLiteConnection) obj).prepare("DELETE FROM ViewItemTable");
                try {
                    // A DELETE yields no rows, so one step runs it to completion.
                    statement.step();
                } finally {
                    statement.close();
                }
                return null;
            }
            case 14: {
                // The promoted apps' icons (AppAdIcon) go once the ads they came from are cleared;
                // the answer is how many rows went.
                SQLiteStatement statement = ((SQLiteConnection) obj).prepare("DELETE FROM ViewItemTable WHERE type = ?");
                try {
                    statement.bindText(1, "AppAdIcon");
                    statement.step();
                } finally {
                    statement.close();
                }
                // changes() reports the rows touched by the last completed INSERT, UPDATE or
                // DELETE on this connection. It must therefore run right after the delete and on
                // the same connection. With three AppAdIcon rows stored, the delete removes 3 and
                // this returns 3.
                SQLiteStatement changes = ((SQLiteConnection) obj).prepare("SELECT changes()");
                try {
                    // The 0 fallback covers a step that yields no row. getLong is narrowed to int
                    // for the returned count.
                    return changes.step() ? (int) changes.getLong(0) : 0;
                } finally {
                    changes.close();
                }
            }
            default:
                // Only kinds 1, 11, 12 and 14 have a statement; any other kind throws instead of
                // returning null.
                throw new IllegalStateException("No query for kind " + this.kind);
        }
    }
}

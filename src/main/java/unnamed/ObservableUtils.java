/*
 * Runs the query while holding the source's monitor, so queries passed through here on the same
 * source never overlap.
 */
package unnamed;

/** Runs a store query; the store is locked while it runs. */
public final class ObservableUtils {
    private ObservableUtils() {
    }

    public static Object query(Object source, boolean readOnly, boolean inTransaction, ThemeQuery query) {
        synchronized (source) {
            return query.run(source);
        }
    }
}

/*
 * Wraps one callback for a registry key, fixed at construction.
 */
package unnamed;

/** A ResultRegistry key's live callback. */
public final class ResultEntry {
    public final ResultCallback callback;

    public ResultEntry(ResultCallback callback) {
        this.callback = callback;
    }
}

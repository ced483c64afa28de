/*
 * Hands the boolean fixed at construction to the callback. kind is stored, but run does not read
 * it, so every kind behaves the same.
 */
package unnamed;

/** An answer handed to a callback on the main thread. Kind 5: whether the recycle bin is empty. */
public final class ThemeCatalog implements Runnable {
    public final byte kind;
    public final ResultCallback callback;
    public final boolean value;

    public ThemeCatalog(byte kind, ResultCallback callback, boolean value) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final void run() {
        callback.onResult(value);
    }
}

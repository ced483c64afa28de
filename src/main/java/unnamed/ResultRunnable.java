/*
 * Turns a byte code into a boolean for the callback: only 1 counts as success. A null callback
 * makes run do nothing.
 */
package unnamed;

/**
 * Tells a caller on the main thread how a write of home page items ended (code 1: written; 0: the
 * page had no rows to take them).
 */
public final class ResultRunnable implements Runnable {
    public final ShortcutCallback callback;
    public final byte code;

    public ResultRunnable(ShortcutCallback callback, byte code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public final void run() {
        if (callback != null) callback.onResult(code == 1);
    }
}

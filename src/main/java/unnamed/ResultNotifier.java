/*
 * A runnable that, when run, passes its stored code and false to the holder's updateFavorite.
 */
package unnamed;

/**
 * Tells an item's favourite/placement holder on the main thread that the item could not be added
 * to the page (code 0: no database, 1: no free row, 2-4: the write failed); it is left unselected.
 */
public final class ResultNotifier implements Runnable {
    public final ActionCallbackHolder callback;
    public final byte code;

    public ResultNotifier(ActionCallbackHolder callback, byte code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public final void run() {
        callback.updateFavorite(code, false);
    }
}

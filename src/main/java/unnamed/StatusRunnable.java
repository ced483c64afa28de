/*
 * Finishes a drop once, on the UI thread. The first constructor carries the moved result. The
 * second carries an activity and a message resource for a toast, and then moved is always false.
 */
package unnamed;

import android.app.Activity;

/**
 * The end of a drop onto a folder (MultiTaskRunnable2 kind 1), on the UI thread: kind 1 tells the
 * callback whether the item was saved into the folder; kind 4 shows why it was refused (the folder
 * is full or already holds it) and tells the callback it was not.
 */
public final class StatusRunnable implements Runnable {
    public final byte kind;
    public final DropCallback callback;
    public final boolean moved;
    public final Activity activity;
    public final int message;

    public StatusRunnable(byte kind, DropCallback callback, boolean moved) {
        this.kind = kind;
        this.callback = callback;
        this.moved = moved;
        this.activity = null;
        this.message = 0;
    }

    public StatusRunnable(Activity activity, int message, DropCallback callback, byte kind) {
        this.kind = kind;
        this.callback = callback;
        this.moved = false;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        // Only kind 4 shows a toast, so activity and message, which only the second constructor
        // sets, are read only then.
        if (this.kind == 4) {
            ToastUtils.makeText(this.activity, this.message, 0).show();
        }
        // With a null callback the result is not reported.
        if (this.callback != null) {
            this.callback.complete(this.moved);
        }
    }
}

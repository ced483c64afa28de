/*
 * Coalesces repeated sends into one run of the action on the main looper; the action reads value
 * when it runs, not when it was sent.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A conflated wake-up: however many sends come before the posted run, the action runs once on the
 * main thread; value is the last one sent.
 */
public final class ChangeSignal {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable action;
    private boolean posted;
    public Object value;

    public ChangeSignal(Runnable action) {
        this.action = action;
    }

    public final void send(Object value) {
        this.value = value;
        // Only the first send since the last run posts; later ones just replace value.
        if (!this.posted) {
            this.posted = true;
            this.handler.post(() -> {
                // posted is cleared before the action runs, so a send made inside the action posts
                // a fresh run.
                this.posted = false;
                this.action.run();
            });
        }
    }
}

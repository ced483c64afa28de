/*
 * Runs on the main thread and acts only for kind 10: it casts target to ThemeDetailActivity and
 * makes that activity's progress view visible. Any other kind does nothing.
 */
package unnamed;

import android.view.View;

import com.calroro.maclauncher.activity.ThemeDetailActivity;

/**
 * Progress shown on the main thread. Kind 10: a store theme's icons are being built
 * (MultiTaskRunnable 22), so ThemeDetailActivity shows its progress view until MultiTaskRunnable 23
 * hides it.
 */
public final class ProgressTask implements Runnable {
    public final Object target;
    public final byte kind;

    public ProgressTask(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 10) {
            // The cast throws ClassCastException if a kind-10 task is given any other target.
            ThemeDetailActivity activity = (ThemeDetailActivity) this.target;
            activity.progressView.setVisibility(View.VISIBLE);
        }
    }
}

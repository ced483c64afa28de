/*
 * Runs view work picked by kind; only kind 0 does anything, and every other kind returns at once.
 */
package unnamed;

import android.view.View;

/**
 * Work on a view once an animation ends, by kind. 0: a folder icon that grew to take a dropped
 * item settles back to its normal size.
 */
public final class ViewRunnable implements Runnable {
    public final View view;
    public final byte kind;

    public ViewRunnable(View view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Animates both axes back to a scale of 1.0 over 100 ms, whatever size the view
                // had grown to.
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                return;
            default:
                return;
        }
    }
}

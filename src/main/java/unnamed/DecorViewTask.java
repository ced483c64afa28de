/*
 * Re-requests a decor view's window insets when run, and does nothing once the view has left its
 * window.
 */
package unnamed;

import android.view.View;

/** Kind 4: a second after the window regains focus, the decor view asks for its insets again (a dialog or the shade may have changed the bars). */
public final class DecorViewTask implements Runnable {
    public final View decorView;
    public final byte kind;

    public DecorViewTask(View decorView, byte kind) {
        this.decorView = decorView;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The task may run after the window is gone, and the attachment check keeps it from acting
        // on a detached view.
        if (this.decorView.isAttachedToWindow()) {
            this.decorView.requestApplyInsets();
        }
    }
}

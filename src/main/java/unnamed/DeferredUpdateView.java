/*
 * Merges text updates from any thread into one main-thread setText, guarded by the view's own
 * monitor.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

/**
 * A text view that may be given new text from any thread: showLater keeps the latest text and
 * posts one TaggedTaskRunnable 15, whose applyUpdate shows it on the main thread. Texts given
 * before that runs are merged into the last one.
 */
public final class DeferredUpdateView extends TextView {
    private CharSequence pendingText;
    private boolean updatePosted;

    public DeferredUpdateView(Context context) {
        super(context);
    }

    public final void showLater(CharSequence text) {
        synchronized (this) {
            this.pendingText = text;
            // A post is already pending and will read this newer text, so a second post is not
            // needed.
            if (this.updatePosted) {
                return;
            }
            this.updatePosted = true;
        }
        // The post happens outside the lock, because the flag set above already stops another
        // caller from posting.
        post(new TaggedTaskRunnable(this, (byte) 15));
    }

    /** Shows the latest text given to showLater. */
    public final void applyUpdate() {
        CharSequence text;
        synchronized (this) {
            text = this.pendingText;
            // The flag is cleared inside the lock, so a showLater that arrives after this point
            // posts a fresh update instead of being lost.
            this.updatePosted = false;
        }
        setText(text);
    }
}

/*
 * Carries a computed text to its view so the update can be posted to the main thread. apply has to
 * run there, since setText touches the view.
 */
package unnamed;

import android.widget.TextView;

/**
 * A text worked out off the main thread, waiting to be shown: apply (TaskRunnable2 kind 20, posted
 * to the view) puts it into its view.
 */
public final class PendingUpdate {
    public final TextView view;
    public final CharSequence text;

    public PendingUpdate(TextView view, CharSequence text) {
        this.view = view;
        this.text = text;
    }

    public final void apply() {
        this.view.setText(this.text);
    }
}

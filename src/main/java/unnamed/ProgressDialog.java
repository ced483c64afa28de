/*
 * Wraps the platform progress dialog as a spinner that the user cannot cancel, with setters for
 * its title and message. Callers build it, may call prepare to create its views early, then show
 * it through the dialog field.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * MainActivity's "please wait" dialog: a spinner with a title and a message. dialog is the dialog
 * itself, for its callers that set listeners on it or ask whether it shows.
 */
public final class ProgressDialog extends android.app.ProgressDialog {
    public final Dialog dialog = this;

    public ProgressDialog(Context context) {
        super(context);
        setProgressStyle(STYLE_SPINNER);
        // Back presses and outside taps cannot close it; only code that dismisses it can.
        setCancelable(false);
    }

    public final void setTitleText(CharSequence title) {
        setTitle(title);
    }

    public final void setMessageText(CharSequence message) {
        setMessage(message);
    }

    /**
     * Builds the dialog's views now, so the first show does not have to.
     */
    public final void prepare() {
        create();
    }
}

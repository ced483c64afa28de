/*
 * Dismisses the stored dialog on click, whatever the kind. The dialog is held as Object and cast
 * to Dialog here.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/** Kind 11: the spin wheel dialog's close button closes it. */
public final class CancelListener implements View.OnClickListener {
    public final Object dialog;
    public final Object activity;
    public final byte kind;

    public CancelListener(Object dialog, Object activity, byte kind) {
        this.dialog = dialog;
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * The stored activity takes no part in the dismissal.
     */
    @Override
    public final void onClick(View view) {
        ((Dialog) dialog).dismiss();
    }
}

/*
 * Keeps the dialog so that it can be closed when the result arrives. release also drops the
 * reference so the activity's dialog is not held.
 */
package unnamed;

import android.app.Dialog;

/** The dialog shown while the system uninstall screen is open; dismissed when the result comes back, released with the activity. */
public final class NavigationHelper {
    public Dialog dialog;

    public NavigationHelper(Dialog dialog) {
        this.dialog = dialog;
    }

    public final void dismiss() {
        Dialog dialog = this.dialog;
        // Does nothing when there is no dialog or it is already hidden, so calling it twice is
        // harmless.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The window is already gone with its activity.
            }
        }
    }

    public final void release() {
        dismiss();
        // Dismissed first, then cleared, so later dismiss calls find null and return.
        this.dialog = null;
    }
}

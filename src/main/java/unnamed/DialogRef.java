/*
 * A mutable holder, so a lambda built before show can later reach the dialog once it is shown.
 */
package unnamed;

import android.app.Dialog;

/** The dialog a picker shows, kept once it is shown so a choice can close it. */
public final class DialogRef {
    public Dialog dialog;
}

/*
 * onClick cancels the dialog instead of dismissing it, so a cancel listener set on the dialog also
 * runs before it closes.
 */
package unnamed;

import android.content.DialogInterface;

/** A dialog's button that only closes it (kind 2: Cancel of the home menu dialogs). */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final byte kind;

    public DialogButtonListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

/*
 * A dialog button that only closes the dialog it belongs to.
 */
package unnamed;

import android.content.DialogInterface;

/** A dialog button that only closes its dialog (kind 13: the "No" of a confirmation). */
public final class SimpleDialogListener implements DialogInterface.OnClickListener {
    public final byte kind;

    public SimpleDialogListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Whichever button was pressed, the dialog closes and nothing else happens.
        dialog.dismiss();
    }
}

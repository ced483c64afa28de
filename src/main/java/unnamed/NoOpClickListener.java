/*
 * Gives a dialog button that does nothing of its own; pressing an AlertDialog button already
 * closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * A dialog button that only closes its dialog (kind 5: the paste confirmation's cancel; kind 6: the
 * new-folder OK, replaced by the real handler once the dialog shows).
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    /**
     * Only stored; it tells the uses apart and onClick ignores it.
     */
    public final byte kind;

    public NoOpClickListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}

/*
 * Any button index runs the stored action; the dialog is not dismissed here, since AlertDialog
 * buttons dismiss their dialog on their own after the click.
 */
package unnamed;

import android.content.DialogInterface;

/** Kind 2: the unsaved-changes dialog's discard button goes on with the action. */
public final class DiscardListener implements DialogInterface.OnClickListener {
    public final Runnable action;
    public final byte kind;

    public DiscardListener(Runnable action, byte kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        action.run();
    }
}

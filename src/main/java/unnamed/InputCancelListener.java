/*
 * Dialog button listener that hides the soft keyboard for the dialog's text field, empties the
 * field and then cancels the dialog, in that order.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/** Cancel of the "Create folder" dialog (kind 0): the typed name is dropped with the keyboard. */
public final class InputCancelListener implements DialogInterface.OnClickListener {
    public final HomeScreenAction action;
    public final TextView input;
    public final byte kind;

    public InputCancelListener(HomeScreenAction action, TextView input, byte kind) {
        this.action = action;
        this.input = input;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The manager may be missing; then the keyboard step is skipped and the field is still
        // cleared.
        InputMethodManager imm = (InputMethodManager) this.input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // This runs before the dialog is cancelled, while the field still has a window token
            // to hide the keyboard from.
            imm.hideSoftInputFromWindow(this.input.getWindowToken(), 0);
        }
        // Clearing the field means a reused dialog opens with an empty name.
        this.input.setText("");
        dialog.cancel();
    }
}

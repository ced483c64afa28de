/*
 * Dialog button listener that, for every mode value, first disables input on the given EditText
 * through the fragment's activity and then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final byte mode;
    public final FileBrowserFragment fragment;
    public final EditText input;

    public DialogConfirmListener(final FileBrowserFragment fragment, final EditText input, final byte mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.input = input;
    }
    
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // All three branches make the same two calls in the same order, so the mode byte does not
        // change what a click does here.
        switch (this.mode) {
            case 0: {
                LauncherUtils.disableEditTextInput(this.fragment.activity, this.input);
                LauncherUtils.dismissDialog(dialogInterface);
                return;
            }
            case 1: {
                LauncherUtils.disableEditTextInput(this.fragment.activity, this.input);
                LauncherUtils.dismissDialog(dialogInterface);
                return;
            }
            default: {
                LauncherUtils.disableEditTextInput(this.fragment.activity, this.input);
                LauncherUtils.dismissDialog(dialogInterface);
                return;
            }
        }
    }
}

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
        switch (this.mode) {
            case 0: {
                FileUtils.hideKeyboardAndDisableInput(this.fragment.activity, this.input);
                FileUtils.dismissDialog(dialogInterface);
                return;
            }
            case 1: {
                FileUtils.hideKeyboardAndDisableInput(this.fragment.activity, this.input);
                FileUtils.dismissDialog(dialogInterface);
                return;
            }
            default: {
                FileUtils.hideKeyboardAndDisableInput(this.fragment.activity, this.input);
                FileUtils.dismissDialog(dialogInterface);
                return;
            }
        }
    }
}

/*
 * On dismiss it asks the input method manager to hide the soft keyboard for the closed dialog's
 * window token. This way a keyboard opened for a text field does not stay up over the home screen.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A home menu dialog closed (kind 0 the desktop icons choice, 3 the folder name): the keyboard
 * it may have opened goes with it.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final byte kind;

    public DialogDismissListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Only a Dialog that still has a window has a decor view to take the token from; anything
        // else returns with nothing done.
        if (!(dialog instanceof Dialog) || ((Dialog) dialog).getWindow() == null) {
            return;
        }
        View focus = ((Dialog) dialog).getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) focus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}

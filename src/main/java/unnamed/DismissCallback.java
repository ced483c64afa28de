/*
 * On dismiss, the window token of the closed dialog's decor view is used to hide the soft
 * keyboard. This way the keyboard does not stay open over the file manager after a text field had
 * focus.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Dismiss listener of the file manager's confirm-delete (1), rename (2) and go-to-path (10)
 * dialogs: the soft keyboard a name or path field opened is put away with the dialog.
 */
public final class DismissCallback implements DialogInterface.OnDismissListener {
    public final byte kind;

    public DismissCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Only a Dialog with a live window has a token; any other DialogInterface returns with
        // nothing done.
        if (!(dialog instanceof Dialog) || ((Dialog) dialog).getWindow() == null) {
            return;
        }
        View focus = ((Dialog) dialog).getWindow().getDecorView();
        InputMethodManager keyboard = (InputMethodManager) focus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null) {
            keyboard.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}

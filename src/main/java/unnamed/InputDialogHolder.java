/*
 * Plain holder that pairs a text input dialog's host activity with its EditText, so a listener can
 * reach both when it puts the keyboard away.
 */
package unnamed;

import android.app.Activity;
import android.widget.EditText;

/** A text input dialog's activity and field; its cancel button puts the keyboard away (DialogClickListener2 kind 2). */
public final class InputDialogHolder {
    public final Activity activity;
    public final EditText input;

    public InputDialogHolder(Activity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }
}

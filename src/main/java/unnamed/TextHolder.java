/*
 * Holds the EditText fixed at construction, for the code that edits its text.
 */
package unnamed;

import android.widget.EditText;

/** The edit text a text role works on. */
public final class TextHolder {
    public final EditText text;

    public TextHolder(EditText text) {
        this.text = text;
    }
}

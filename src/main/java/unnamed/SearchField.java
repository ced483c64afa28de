/*
 * Holds the EditText of one search box; the field isn't final, so the view can be swapped later.
 */
package unnamed;

import android.widget.EditText;

/** A search box; TaskDispatcher 21 brings up the keyboard for its text field once it is shown. */
public final class SearchField {
    public EditText editText;

    public SearchField(EditText editText) {
        this.editText = editText;
    }
}

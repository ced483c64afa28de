/*
 * Static helpers that switch a TextInputLayout's error line on or off; a null layout is ignored.
 */
package unnamed;

import com.google.android.material.textfield.TextInputLayout;

/** A form field's error line: shown under the field, or cleared. */
public final class InputErrors {
    private InputErrors() {
    }

    public static void clear(TextInputLayout layout) {
        if (layout != null) {
            // The text is cleared before the error is disabled, which removes both the message and
            // the space kept for it.
            layout.setError(null);
            layout.setErrorEnabled(false);
        }
    }

    public static void show(TextInputLayout layout, String message) {
        if (layout != null) {
            // The error is enabled first, so the error area exists when the message is set.
            layout.setErrorEnabled(true);
            layout.setError(message);
        }
    }
}

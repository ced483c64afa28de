/*
 * Holds state only. The view and the input method holder are fixed at construction, while commands
 * and pendingRunnable change as the field is used.
 */
package unnamed;

import android.view.View;

/**
 * A text field's link to the input method (TaskRunnable2 14): its view, the input method holder
 * (the view, the InputMethodManager made when first needed, the keyboard controller), the queued
 * commands and the fold waiting to run.
 */
public final class TextInputHandler {
    public final View view;
    public final ObjectTriple inputMethod;
    public final ItemList commands = new ItemList();
    /**
     * Starts null; set while a fold waits to run.
     */
    public Runnable pendingRunnable;

    public TextInputHandler(View view, ObjectTriple inputMethod) {
        this.view = view;
        this.inputMethod = inputMethod;
    }
}

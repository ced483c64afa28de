/*
 * When one of the file manager's dialogs or its popup is dismissed, the listener hides the soft
 * keyboard and refreshes the toolbar. Both listener interfaces lead to the same no-argument
 * onDismiss. The kind passed at construction decides whether the keyboard step runs.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

/**
 * Dismiss listener of the file manager's new-folder (0), SD-card permission (1) and paste
 * confirmation (2) dialogs, and of the "more" popup (3): the keyboard is put away and the
 * toolbar shows the copy/cut or the paste panel as the pending operation now says.
 */
public final class PasteDismissListener implements DialogInterface.OnDismissListener, PopupWindow.OnDismissListener {
    public final FileBrowserFragment fragment;
    /**
     * Kinds 0 to 2 hide the keyboard; kind 3 skips that step and only refreshes the toolbar.
     */
    public final byte kind;

    public PasteDismissListener(FileBrowserFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        onDismiss();
    }

    @Override
    public final void onDismiss() {
        FileBrowserFragment fragment = this.fragment;
        // Without a root view there is no window token to pass, so only the toolbar refresh below
        // runs.
        if (fragment.rootView != null && kind != 3) {
            InputMethodManager keyboard = (InputMethodManager) fragment.activity.getSystemService("input_method");
            if (keyboard != null) {
                keyboard.hideSoftInputFromWindow(fragment.rootView.getWindowToken(), 0);
            }
        }
        // Runs for every kind, so the toolbar also catches up after the popup closes.
        fragment.updateToolbarVisibility();
    }
}

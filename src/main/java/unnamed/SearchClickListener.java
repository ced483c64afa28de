/*
 * Handles taps on a search field, chosen by kind. For kind 0 it moves focus to the tapped view and
 * asks the input method service to show the soft keyboard. Every other kind ignores the tap.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * Taps on a search field, by kind. 0 (the start menu's search): the field takes the focus and
 * the keyboard opens for it.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final byte kind;

    public SearchClickListener(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 does anything; any other kind returns without changing focus or the
        // keyboard.
        if (kind != 0) {
            return;
        }
        // Focus comes first because showSoftInput acts on the view that holds input focus.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null; the focus still moves, but no keyboard is asked for.
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}

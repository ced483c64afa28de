/*
 * Ties a font choice dialog to the fonts adapter. dismiss closes the dialog only while it is
 * showing, and apply passes the chosen font and its position to chooseFont; the caller decides the
 * order of the two calls.
 */
package unnamed;

import android.app.Dialog;

import com.calroro.maclauncher.model.FontItem;

/**
 * A font's choice dialog over the fonts list: once a choice is confirmed the dialog goes and the
 * list takes the font (unlock, download, apply; DispatchRunnable kind 13).
 */
public final class FontPickerPresenter {
    public final Dialog dialog;
    public final ThemeAssetAdapter adapter;

    public FontPickerPresenter(Dialog dialog, ThemeAssetAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    public final void dismiss() {
        // Dismissing only a dialog that is still showing means a second dismiss call does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public final void apply(FontItem fontItem, int position) {
        adapter.chooseFont(fontItem, position);
    }
}

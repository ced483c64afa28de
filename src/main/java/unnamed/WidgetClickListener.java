/*
 * One listener class serves several buttons, choosing its action from the owner's type and then
 * the kind byte.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welrovan.watchfacekit.ui.WatchFacePickerActivity;

/**
 * Clicks in the widget picker, by kind: 0 clears the search text, 1 ends the search (text cleared,
 * keyboard put away), 2 and 3 (the gallery card and its button, the watch faces row) close the
 * sheet and open the watch face picker, whose chosen face home places (request 78). For a
 * folder's context menu (ItemContextMenu) the click goes to the menu's rows.
 */
public final class WidgetClickListener implements View.OnClickListener {

    public final Object owner;
    public final byte kind;

    public WidgetClickListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // A context-menu owner takes every click, whatever the kind.
        if (owner instanceof ItemContextMenu) {
            ((ItemContextMenu) owner).onClick(v);
            return;
        }
        // Any other owner must be a WidgetPickerDialog, or the cast throws.
        WidgetPickerDialog picker = (WidgetPickerDialog) owner;
        switch (kind) {
            case 0:
                // Kind 0 only empties the text; focus and search mode stay as they are.
                picker.searchInput.setText("");
                return;
            case 1:
                picker.searchInput.setText("");
                picker.searchInput.clearFocus();
                picker.hideKeyboard();
                picker.setSearchMode(false);
                return;
            default:
                // Every kind other than 0 and 1 lands here. The sheet closes before the picker
                // starts, and the result comes back to mainActivity under request code 78.
                picker.dismissSheet();
                picker.mainActivity.startActivityForResult(new Intent(picker.mainActivity, WatchFacePickerActivity.class), 78);
        }
    }
}

/*
 * Checks the typed name on click: a blank name shows an error and keeps the dialog open, and any
 * other name closes the dialog and is passed on to create the folder.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

/**
 * Done in the "Create folder" dialog (kind 1): an empty name keeps the dialog open with a hint;
 * otherwise the dialog closes and the folder is made (HomeScreenAction).
 */
public final class FolderNameListener implements View.OnClickListener {
    public final HomeScreenAction action;
    public final TextView input;
    public final Dialog dialog;
    public final byte kind;

    public FolderNameListener(HomeScreenAction action, TextView input, Dialog dialog, byte kind) {
        this.action = action;
        this.input = input;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // Trimmed, so a name of only spaces counts as empty and surrounding spaces are never
        // saved.
        String name = this.input.getText().toString().trim();
        if (name.isEmpty()) {
            this.input.setError(this.input.getContext().getString(R.string.enter_folder_name));
            return;
        }
        // The dialog closes before the folder is created.
        this.dialog.dismiss();
        this.action.createFolder(name);
    }
}

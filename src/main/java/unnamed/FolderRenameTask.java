/*
 * Builds and shows the folder name dialog, pre-filled when renaming. The OK button is rebound to
 * an ActionClickListener2 of kind 2, which gets this task, the edit box and the dialog. dismiss
 * closes the dialog through LauncherUtils.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.calroro.maclauncher.activity.MainActivity;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

/**
 * The dialog that names a new home folder or renames one: an edit box with the folder's name and
 * an OK button that ActionClickListener2 (kind 2) checks and runs.
 */
public final class FolderRenameTask {
    public final MainActivity context;
    public final ViewItem viewItem;
    public final boolean isCreate;
    public AlertDialog dialog;

    public FolderRenameTask(MainActivity context, ViewItem viewItem, boolean isCreate) {
        this.context = context;
        this.viewItem = viewItem;
        this.isCreate = isCreate;
    }

    public final void show() {
        EditText editText = new EditText(context);
        editText.setSingleLine(true);
        if (!isCreate && viewItem != null) {
            // A non-empty rename wins over the label; otherwise the label is shown.
            String name = viewItem.rename != null && !viewItem.rename.isEmpty() ? viewItem.rename : viewItem.label;
            editText.setText(name);
            // Puts the cursor after the existing name.
            editText.setSelection(editText.getText().length());
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(isCreate ? R.string.create_folder : R.string.rename_dialog_title)
                .setView(editText)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
        // Set after show so that a refused name leaves the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ActionClickListener2(this, editText, dialog, (byte) 2));
    }

    /**
     * dialog is null until show has run, so dismiss before show does nothing.
     */
    public final void dismiss() {
        if (dialog != null) {
            LauncherUtils.dismissDialog(dialog);
        }
    }
}

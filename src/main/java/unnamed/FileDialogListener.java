/*
 * One click listener for three dialog buttons, chosen by kind; the which argument is ignored. Any
 * kind other than 0 or 1 pastes: it starts a FileCopyTask into the folder now shown, using the
 * clipboard's current mode and the fragment's paste listener.
 */
package unnamed;

import android.content.DialogInterface;

import java.io.File;

/**
 * Buttons of the file manager's dialogs, by kind: 0 the delete confirmation's cancel (nothing is
 * deleted and the selection ends); 1 the SD-card permission dialog's OK (the folder picker opens
 * at the card's root, request code 21); 2 the paste confirmation's OK (the clipboard file is
 * pasted into the open folder, the rest of a multiple selection following).
 */
public final class FileDialogListener implements DialogInterface.OnClickListener {
    public final FileBrowserFragment fragment;
    public final byte kind;

    public FileDialogListener(FileBrowserFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FileBrowserFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                fragment.clearSelection();
                // The selection list is emptied as well as ended, so FileBrowserTask kind 4 later
                // finds no entries left to delete.
                if (fragment.selectedEntries != null) {
                    fragment.selectedEntries.clear();
                }
                fragment.adapter.refresh();
                return;
            case 1:
                // The picker is handed the card directory, the current folder's path and request
                // code 21, and the activity's result handling must match that code.
                LauncherUtils.openSdCardFolderPicker(fragment.activity, fragment.externalDir, fragment.currentDir.getAbsolutePath(), 21);
                return;
            default:
                new FileCopyTask(fragment, LauncherUtils.getClipboardMode(), fragment.pasteListener).execute(new File[]{fragment.currentDir});
        }
    }
}

/*
 * Acts as both a dialog button handler and a background job for the file manager. With the file
 * constructor, onClick shows the loading dialog and starts a thread on this object. That thread's
 * run deletes the file, asks for a media refresh, then returns to the UI thread to dismiss the
 * dialog and call onComplete. The path constructor never starts a thread and hands the trimmed
 * text straight to the path callback.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import java.io.File;

/**
 * The OK buttons of two file manager dialogs. With a file: the confirmed delete from the recycle
 * bin; the file (a folder with everything in it) is removed for good off the main thread and the
 * callback then goes on with the rest of the selection. With a path field: the typed path goes
 * to the go-to-path callback.
 */
public final class OkClickListener implements DialogInterface.OnClickListener, Runnable {
    public final FileBrowserFragment fragment;
    public final OperationCallback callback;
    public final File file;
    public final EditText pathField;
    public final GotoPathCallback pathCallback;

    public OkClickListener(FileBrowserFragment fragment, OperationCallback callback, File file) {
        this.fragment = fragment;
        this.callback = callback;
        this.file = file;
        this.pathField = null;
        this.pathCallback = null;
    }

    public OkClickListener(EditText pathField, FileBrowserFragment fragment, GotoPathCallback pathCallback) {
        this.fragment = fragment;
        this.callback = null;
        this.file = null;
        this.pathField = pathField;
        this.pathCallback = pathCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The path field decides the mode, since each constructor leaves the other mode's fields
        // null.
        if (pathField != null) {
            // Input on the field is switched off before navigating away.
            LauncherUtils.disableEditTextInput(fragment.activity, pathField);
            pathCallback.openPath(pathField.getText().toString().trim());
            return;
        }
        // Shown before the thread starts, so it is already up when run dismisses it.
        fragment.loadingDialog.show();
        new Thread(this).start();
    }

    /** Deletes the file, then hands back to the callback on the main thread. */
    @Override
    public final void run() {
        // file is null only in path mode, where onClick never starts run.
        if (file != null) {
            if (file.isDirectory()) {
                LauncherUtils.deleteRecursively(fragment, file);
            } else {
                LauncherUtils.deleteFile(fragment, file);
            }
            // The media refresh follows the delete so the removed file drops out of media
            // listings.
            LauncherUtils.refreshMediaAsync(fragment.activity, file);
        }
        fragment.activity.runOnUiThread(() -> {
            // Checked because the dialog may already have been closed.
            if (fragment.loadingDialog.isShowing()) {
                fragment.loadingDialog.dismiss();
            }
            // Always called once run finishes, so the rest of the selection still goes on.
            callback.onComplete();
        });
    }
}

/*
 * Renames a file using the text typed into a dialog's field when the dialog's OK is pressed. It
 * then hands the outcome (a success flag or a caught exception) to a FileOperationTask, which is
 * posted to the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

/**
 * The rename dialog's OK: the selected file takes the typed name (trimmed), through its granted
 * document when the folder has one, else as a plain file; an empty, unchanged or taken name is
 * refused. FileOperationTask kind 0 then tells the result (a toast and the folder reloaded, or
 * the error dialog).
 */
public final class RenameClickListener implements DialogInterface.OnClickListener {
    public final EditText nameField;
    public final File target;
    public final FileBrowserFragment fragment;
    public final Activity activity;

    public RenameClickListener(EditText nameField, File target, FileBrowserFragment fragment, Activity activity) {
        this.nameField = nameField;
        this.target = target;
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Trimming turns a name made only of spaces into an empty string, which is refused below.
        // The renamed File stays in the same parent folder.
        String name = nameField.getText().toString().trim();
        File renamed = new File(target.getParentFile(), name);
        boolean done = false;
        Exception error = null;
        try {
            // All three checks must pass, or nothing is attempted. For example, typing the current
            // name back leaves done false with no error, and the disk is untouched.
            if (!name.isEmpty() && !name.equals(target.getName()) && !renamed.exists()) {
                DocumentFile document = LauncherUtils.hasPersistedPermission(activity, target.getParentFile()) ? LauncherUtils.findPersistedDocumentFile(activity, target) : null;
                // A document rename takes only the bare name, while File.renameTo takes the full
                // renamed path.
                done = document != null ? document.renameTo(name) : target.renameTo(renamed);
            }
        } catch (Exception e) {
            error = e;
        }
        // The rename target and selection are cleared only on success, so after a failure they
        // still point at the old file.
        if (done) {
            fragment.renameTarget = null;
            fragment.selectedEntry = null;
        }
        // The result is told and the folder reloaded by FileOperationTask kind 0.
        activity.runOnUiThread(new FileOperationTask(activity, fragment, error, done, target, name, renamed, activity));
    }
}

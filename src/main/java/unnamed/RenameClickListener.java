package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import com.themestime.mac.ui.launcher.R;

import java.io.File;

/**
 * The rename dialog's OK: the selected file takes the typed name (trimmed), through its granted
 * document when the folder has one, else as a plain file; an empty, unchanged or taken name is
 * refused. The folder then reloads.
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
        String name = nameField.getText().toString().trim();
        File renamed = new File(target.getParentFile(), name);
        boolean done = false;
        if (!name.isEmpty() && !name.equals(target.getName()) && !renamed.exists()) {
            DocumentFile document = LauncherUtils.hasPersistedPermission(activity, target.getParentFile()) ? LauncherUtils.findPersistedDocumentFile(activity, target) : null;
            done = document != null ? document.renameTo(name) : target.renameTo(renamed);
        }
        if (done) {
            fragment.renameTarget = null;
            fragment.renameEntry(nameField);
            fragment.loadDirectory(fragment.currentDir, null);
            LauncherUtils.refreshMediaAsync(activity, target);
        } else if (!activity.isFinishing() && !activity.isDestroyed()) {
            ToastUtils.makeText(activity, R.string.fm_rename_failed, Toast.LENGTH_SHORT).show();
        }
    }
}

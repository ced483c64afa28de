/*
 * An AsyncTask that extracts the entry in the background, taking the plain-file or the document
 * path depending on which handle the entry has. Back on the main thread, it reloads the folder
 * given to execute or shows a failure toast.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import com.calroro.maclauncher.model.FileListEntry;
import com.themestime.mac.ui.launcher.R;

import java.io.File;
import java.io.IOException;

/**
 * Extracts the selected zip entry of the file manager into a folder named after it, beside it
 * (a plain file, or a document of a granted tree); the shown folder is loaded again afterwards.
 */
public final class FileMoveTask extends AsyncTask<File, Void, Boolean> {
    public final FileBrowserFragment fragment;
    public final FileListEntry entry;
    public File folder;

    public FileMoveTask(FileBrowserFragment fragment, FileListEntry entry) {
        this.fragment = fragment;
        this.entry = entry;
    }

    @Override
    protected final Boolean doInBackground(File... folders) {
        // The folder passed to execute is kept for onPostExecute, which loads it after a
        // successful extraction.
        folder = folders[0];
        try {
            if (entry.getFile() != null) {
                return LauncherUtils.unzipFile(fragment.activity, entry);
            }
            // An entry with neither a file nor a document fails without throwing.
            return entry.getDocumentFile() != null && LauncherUtils.unzipDocumentFile(fragment.activity, entry);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected final void onPostExecute(Boolean extracted) {
        // Nothing is done once the activity is null, finishing or destroyed.
        if (fragment.activity == null || fragment.activity.isFinishing() || fragment.activity.isDestroyed()) {
            return;
        }
        if (extracted) {
            fragment.loadDirectory(folder, null);
        } else {
            ToastUtils.makeText(fragment.activity, R.string.fm_extract_failed, Toast.LENGTH_SHORT).show();
        }
    }
}

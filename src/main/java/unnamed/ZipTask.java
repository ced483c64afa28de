/*
 * Builds a zip named fileName inside the folder passed to execute, on a background thread. The
 * first entry decides the route. If it has no plain file, document entries are zipped through the
 * folder's persisted tree; otherwise plain files are zipped. onPostExecute then reloads the folder
 * on success or shows a toast on failure.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import com.calroro.maclauncher.model.FileListEntry;
import com.themestime.mac.ui.launcher.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Compresses the selected entries of the file manager into a new zip file, named by the caller,
 * in the given folder (plain files, or the documents of a granted tree, written into the folder's
 * tree); the listing is loaded again when the zip is written.
 */
public final class ZipTask extends AsyncTask<File, Void, Boolean> {
    public final FileBrowserFragment fragment;
    public final ArrayList<FileListEntry> entries;
    public final String fileName;
    public File folder;

    public ZipTask(FileBrowserFragment fragment, ArrayList entries, String fileName) {
        this.fragment = fragment;
        // Copied, so later changes to the caller's list do not affect the zip.
        this.entries = new ArrayList<FileListEntry>(entries);
        this.fileName = fileName;
    }

    @Override
    protected final Boolean doInBackground(File... folders) {
        // Kept in a field for onPostExecute; AsyncTask makes this background write visible on the
        // main thread.
        folder = folders[0];
        if (folder == null) {
            return false;
        }
        try {
            if (!entries.isEmpty() && entries.get(0).getFile() == null) {
                return LauncherUtils.zipDocumentEntries(fragment.activity, entries, new File(folder, fileName), LauncherUtils.findPersistedDocumentFile(fragment.activity, folder));
            }
            return LauncherUtils.zipFileEntries(entries, new File(folder, fileName));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected final void onPostExecute(Boolean zipped) {
        // Skips the result once the activity is gone or closing.
        if (fragment.activity == null || fragment.activity.isFinishing() || fragment.activity.isDestroyed()) {
            return;
        }
        if (zipped) {
            fragment.loadDirectory(folder, null);
        } else {
            ToastUtils.makeText(fragment.activity, R.string.fm_compress_failed, Toast.LENGTH_SHORT).show();
        }
    }
}

package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.calroro.maclauncher.model.FileListEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists a plain folder for the file manager off the main thread: hidden names (starting with ".")
 * are left out except the recycle bin, folders come before files, each group by name ignoring
 * case. The fragment's list then shows the entries, or the empty state when there are none.
 */
public final class ScanDirectoryTask extends AsyncTask<File, Void, ArrayList<FileListEntry>> {
    public final FileBrowserFragment fragment;
    public final Activity activity;
    public File directory;

    public ScanDirectoryTask(FileBrowserFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
        if (fragment.adapter != null) {
            fragment.adapter.refreshing = true;
        }
    }

    @Override
    protected final ArrayList<FileListEntry> doInBackground(File... folders) {
        directory = folders[0];
        ArrayList<FileListEntry> entries = new ArrayList<>();
        File[] children = directory.listFiles();
        if (children == null) {
            return entries;
        }
        for (File child : children) {
            if (!child.getName().startsWith(".") || child.getName().equals(".Recycle Bin")) {
                entries.add(new FileListEntry(child));
            }
        }
        Collections.sort(entries, (a, b) -> {
            boolean aFolder = a.getFile().isDirectory();
            boolean bFolder = b.getFile().isDirectory();
            if (aFolder != bFolder) {
                return aFolder ? -1 : 1;
            }
            return a.getName().compareToIgnoreCase(b.getName());
        });
        return entries;
    }

    @Override
    protected final void onPostExecute(ArrayList<FileListEntry> entries) {
        FileBrowserFragment fragment = this.fragment;
        if (!fragment.isAdded()) {
            return;
        }
        fragment.currentDir = directory;
        if (fragment.pendingEntries == null) {
            fragment.pendingEntries = new ArrayList();
        }
        fragment.pendingEntries.clear();
        fragment.pendingEntries.addAll(entries);
        if (fragment.adapter != null) {
            fragment.adapter.refreshing = false;
            fragment.adapter.refresh();
        }
        if (fragment.emptyView != null) {
            fragment.emptyView.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
        }
        fragment.updateFolderBanner(entries.isEmpty());
    }
}

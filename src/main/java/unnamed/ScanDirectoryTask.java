/*
 * Works in three AsyncTask stages. onPreExecute marks the adapter as refreshing on the main
 * thread. doInBackground lists, filters and sorts the folder on a worker thread. onPostExecute
 * copies the result into the fragment's pendingEntries, then refreshes the adapter, the empty view
 * and the folder banner. The listed folder is kept in directory, so currentDir changes only once
 * its listing is ready.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.View;

import com.calroro.maclauncher.model.FileListEntry;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists a plain folder for the file manager off the main thread: hidden names (starting with ".")
 * are left out except the recycle bin (all are listed while showHidden is on), folders come
 * before files, each group in the saved sort order (FileBrowserFragment.sortEntries). The fragment's list then shows the entries, or the empty state when there are none.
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
        // Only the first folder passed to execute is listed.
        directory = folders[0];
        ArrayList<FileListEntry> entries = new ArrayList<>();
        File[] children = directory.listFiles();
        // listFiles returns null when the folder cannot be read. An empty list is returned
        // instead, so the fragment shows its empty state.
        if (children == null) {
            return entries;
        }
        // The preference is read on every run, so a toggle takes effect at the next refresh.
        boolean showHidden = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("showHidden", false);
        for (File child : children) {
            // Hidden names are dropped unless showHidden is set, but the recycle bin is always
            // kept.
            if (showHidden || !child.getName().startsWith(".") || child.getName().equals(".Recycle Bin")) {
                entries.add(new FileListEntry(child));
            }
        }
        // Sorting runs on the worker thread, so sortEntries must not touch views.
        fragment.sortEntries(entries);
        return entries;
    }

    @Override
    protected final void onPostExecute(ArrayList<FileListEntry> entries) {
        FileBrowserFragment fragment = this.fragment;
        // If the fragment was detached while the task ran, nothing is updated.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.currentDir = directory;
        if (fragment.pendingEntries == null) {
            fragment.pendingEntries = new ArrayList();
        }
        // The list is refilled in place rather than replaced with a new one.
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

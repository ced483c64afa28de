/*
 * Filters the files a search gathered against the search field's text, then installs a fresh
 * adapter over the matches, hides the home layout and shows the grid. It returns early when the
 * list view is gone or search mode has been left.
 */
package unnamed;

import android.view.View;

import com.calroro.maclauncher.model.FileListEntry;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The end of a search (DispatchTask kind 3), on the main thread: of the files found
 * (fragment.collectedFiles), those whose names hold the search field's text (any case) become
 * the list shown in place of the drives, in the saved sort order. A search left meanwhile shows
 * nothing.
 */
public final class FileListTask implements Runnable {
    public final FileBrowserFragment fragment;
    public final byte kind;

    public FileListTask(FileBrowserFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        FileBrowserFragment fragment = this.fragment;
        if (fragment.recyclerView == null) {
            return;
        }
        if (!fragment.searchMode) {
            return;
        }
        // Both sides are lowercased with Locale.ROOT, so matching does not depend on the device
        // language. An empty field matches every file, and "ReP" matches report.pdf.
        String text = fragment.searchField.getText().toString().trim().toLowerCase(Locale.ROOT);
        ArrayList found = new ArrayList();
        for (Object entry : fragment.collectedFiles) {
            if (String.valueOf(((FileListEntry) entry).getName()).toLowerCase(Locale.ROOT).contains(text)) {
                found.add(entry);
            }
        }
        fragment.sortEntries(found);
        // A new adapter replaces the old one rather than refreshing it, so the list holds only the
        // matches.
        fragment.adapter = new ImageLoadParams(fragment, fragment.activity, found);
        fragment.recyclerView.setAdapter(fragment.adapter);
        if (fragment.homeLayout != null) {
            fragment.homeLayout.setVisibility(View.GONE);
        }
        if (fragment.gridContainer != null) {
            fragment.gridContainer.setVisibility(View.VISIBLE);
        }
    }
}

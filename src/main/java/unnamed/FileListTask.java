package unnamed;

import android.view.View;

import java.util.ArrayList;

/**
 * The end of a search (DispatchTask kind 3), on the main thread: the files found
 * (fragment.collectedFiles) become the list shown in place of the drives.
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
        fragment.adapter = new ImageLoadParams(fragment, fragment.activity, new ArrayList(fragment.collectedFiles));
        fragment.recyclerView.setAdapter(fragment.adapter);
        if (fragment.homeLayout != null) {
            fragment.homeLayout.setVisibility(View.GONE);
        }
        if (fragment.gridContainer != null) {
            fragment.gridContainer.setVisibility(View.VISIBLE);
        }
    }
}
